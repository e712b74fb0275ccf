package intro;

/**
 * One intro page: picture, title, text and its "n of 6" position label.
 */
public final class IntroSlide {
    public final int image;
    public final String title;
    public final String description;
    public final String position;

    public IntroSlide(int image, String title, String description, String position) {
        this.image = image;
        this.title = title;
        this.description = description;
        this.position = position;
    }
}
