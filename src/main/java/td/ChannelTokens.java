package td;

import x7.e_2;

public final class ChannelTokens {
    /**
     * Created once when the class loads and shared by every user.
     */
    public static final e_2 NULL_TOKEN = new e_2("NULL", 1);
}
