package savedstate;

public abstract class ViewIds {
    public static final int savedStateRegistryTagId = 2131362478;
}
