package res;

public abstract class ColorRes {
    public static final int colorAccent = 2131099722;
    public static final int colorBackground = 2131099721;
}
