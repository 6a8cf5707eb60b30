package app.spotlight;

/**
 * Settings a first-use hint takes over when ShowcaseView.setConfiguration is called.
 */
public class PromptOptions {
    public boolean dismissOnTouch;
    public int lineAndArcColor = -1;
}
