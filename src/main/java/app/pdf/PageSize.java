/*
 * Each constant stores the iText Rectangle of the same name, and getRectangle returns that same
 * object, not a copy. The iText class is written fully qualified because this enum's own name,
 * PageSize, would otherwise hide it. Adding constants in the middle shifts their ordinal values.
 */
package app.pdf;

import com.itextpdf.text.Rectangle;

/**
 * The page sizes a PDF can be made in, each the iText page size of the same name.
 */
public enum PageSize {
    A3(com.itextpdf.text.PageSize.A3),
    A4(com.itextpdf.text.PageSize.A4),
    A5(com.itextpdf.text.PageSize.A5),
    B4(com.itextpdf.text.PageSize.B4),
    B5(com.itextpdf.text.PageSize.B5),
    LETTER(com.itextpdf.text.PageSize.LETTER),
    TABLOID(com.itextpdf.text.PageSize.TABLOID),
    LEGAL(com.itextpdf.text.PageSize.LEGAL),
    EXECUTIVE(com.itextpdf.text.PageSize.EXECUTIVE),
    POSTCARD(com.itextpdf.text.PageSize.POSTCARD),
    FLSA(com.itextpdf.text.PageSize.FLSA),
    FLSE(com.itextpdf.text.PageSize.FLSE);

    private final Rectangle rectangle;

    PageSize(Rectangle rectangle) {
        this.rectangle = rectangle;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }
}
