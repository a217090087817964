package zc;

import kotlinx.coroutines.internal.DispatchedContinuation;

public interface e_2 extends f.b_2 {

    int c = initDefaultValue();

    DispatchedContinuation l(d_2 continuation);

    void Y(d_2<?> continuation);

    static int initDefaultValue() {
        return 0;
    }

    /**
     * d is the one key under which an e_2 element is looked up.
     */
    final class a_2 implements f.c_2<e_2> {
        public static final a_2 d = new a_2();
    }
}
