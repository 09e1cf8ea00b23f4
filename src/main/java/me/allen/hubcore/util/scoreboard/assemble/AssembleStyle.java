package me.allen.hubcore.util.scoreboard.assemble;

/**
 * How a board numbers its lines from the top.
 */
public enum AssembleStyle {

    /**
     * 15 at the top, counting down.
     */
    KOHI(true, 15);

    private final boolean descending;
    private final int startNumber;

    AssembleStyle(boolean descending, int startNumber) {
        this.descending = descending;
        this.startNumber = startNumber;
    }

    /**
     * The score of the line at index, counted from the top.
     */
    public int score(int index) {
        return descending ? startNumber - index : startNumber + index;
    }
}
