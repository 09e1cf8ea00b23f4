package me.allen.ziggurat.objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A skin's signed texture property, as a tab slot's head shows it.
 */
@Getter
@AllArgsConstructor
public class SkinTexture {

    private final String value;
    private final String signature;
}
