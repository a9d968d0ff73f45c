/*
 * Outcome of building a PDF: either the shared Success instance or an Error made from an
 * exception.
 */
package app.pdf;

public abstract class Result {

    /**
     * The private constructor means only the nested Success and Error classes can extend Result.
     */
    private Result() {
        super();
    }

    public static final class Error extends app.pdf.Result {

        public Error(@org.jetbrains.annotations.NotNull
        java.lang.Exception exception) {
            super();
        }
    }

    public static final class Success extends app.pdf.Result {
        @org.jetbrains.annotations.NotNull
        public static final app.pdf.Result.Success INSTANCE = new app.pdf.Result.Success();

        private Success() {
            super();
        }
    }
}
