/*
 * Netty initializer that appends the owner's handler to the end of each new channel's pipeline;
 * Netty then removes the initializer itself.
 */
package me.allen.ziggurat.impl.universal;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

class ChannelHandlerInitializer extends ChannelInitializer<Channel> {

	final UniversalPlayerBase owner;

	ChannelHandlerInitializer(UniversalPlayerBase owner) {
		this.owner = owner;
	}

	@Override
	protected void initChannel(Channel channel) throws Exception {
		channel.pipeline().addLast(UniversalPlayerBase.getHandler(owner));
	}
}
