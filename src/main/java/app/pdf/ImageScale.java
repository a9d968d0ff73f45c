/*
 * Image placement modes offered for PDF pages, each carrying the text shown to the user.
 */
package app.pdf;

public enum ImageScale {
    FIT_WIDTH_OR_HEIGHT("Fit width or height"),
    FILL_THE_ENTIRE_PAGE("Fill the entire page");

    @org.jetbrains.annotations.NotNull
    private final java.lang.String label;

    ImageScale(java.lang.String label) {
        this.label = label;
    }

    @org.jetbrains.annotations.NotNull
    @java.lang.Override
    public java.lang.String toString() {
        // Anything that shows the enum through toString shows the label, for example "Fill the
        // entire page", not the constant name.
        return label;
    }
}
