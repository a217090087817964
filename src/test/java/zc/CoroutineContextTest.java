package zc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.internal.DispatchedContinuation;
import org.junit.Test;

public class CoroutineContextTest {
    static final class Element extends a_2 {
        final String name;

        Element(f.c_2<?> key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    static final class Interceptor extends a_2 implements e_2 {
        Interceptor() {
            super(e_2.a_2.d);
        }

        @Override
        public DispatchedContinuation l(d_2 continuation) {
            return null;
        }

        @Override
        public void Y(d_2<?> continuation) {
        }

        @Override
        public String toString() {
            return "i";
        }
    }

    private static final f.c_2<Element> A = new f.c_2<Element>() {};
    private static final f.c_2<Element> B = new f.c_2<Element>() {};

    private static String names(f context) {
        return context.fold("", (String acc, f.b_2 element) -> acc + element);
    }

    @Test
    public void plusReplacesByKeyAndKeepsTheInterceptorOutermost() {
        Element a = new Element(A, "a"), b = new Element(B, "b"), a2 = new Element(A, "a2");
        f ab = a.plus(b);
        assertSame(a, ab.get(A));
        assertSame(b, ab.get(B));
        assertEquals("ab", names(ab));

        f replaced = ab.plus(a2);
        assertEquals("ba2", names(replaced));
        assertSame(a2, replaced.get(A));

        f intercepted = a.plus(new Interceptor()).plus(b).plus(a2);
        assertEquals("ba2i", names(intercepted));
        assertEquals("ai", names(new Interceptor().plus(a)));

        assertSame(b, ab.minusKey(A));
        assertSame(ab, ab.minusKey(e_2.a_2.d));
        assertEquals("bi", names(intercepted.minusKey(A)));
        assertSame(g_2.d, a.minusKey(A));
        assertSame(ab, g_2.d.plus(ab));
        assertSame(ab, ab.plus(g_2.d));
        assertNull(g_2.d.get(A));
    }

    @Test
    public void polymorphicKeyPointsAtTheRootKey() {
        b_2<Element, Element> child = new b_2<Element, Element>(A, e -> (Element) e) {};
        b_2<Element, Element> grandchild = new b_2<Element, Element>(child, e -> (Element) e) {};
        assertSame(A, grandchild.e);
    }

    @Test
    public void channelFlowNamesOnlyTheSettingsThatDifferFromTheDefaults() {
        ReceiveChannel<Object> channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        assertEquals("a_2[channel=" + channel + "]", new sd.a_2<>(channel, g_2.d, -3, 1).toString());
        assertEquals("a_2[channel=" + channel + ", context=a, capacity=4, onBufferOverflow=DROP_LATEST]",
                new sd.a_2<>(channel, new Element(A, "a"), 4, 3).toString());
    }
}
