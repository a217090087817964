package app.ui.animation;

/**
 * An animation that a tap starts (ClickHandler case 1).
 */
public interface TapAnimation {
    void play();
}
