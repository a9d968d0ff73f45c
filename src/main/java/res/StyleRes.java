package res;

public abstract class StyleRes {
    public static final int styleDefault = 2131951846;
}
