package cn.v6.sixrooms.surfaceanim;

/**
 * Holds one string resource id, which callers inline like the others.
 */
public final class R$string {
    public static final int app_name = 2131034137;
}
