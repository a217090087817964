/*
 * Checks the coroutine context algebra: how plus combines elements, how get, minusKey and fold
 * behave, where the interceptor is kept, how a polymorphic key reaches its root key, and how
 * ChannelAsFlow prints only settings that differ from the defaults. Element and Interceptor are
 * minimal elements whose toString is a short name, so folding a context into a string shows its
 * element order.
 */
package coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import flow.ChannelAsFlow;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.internal.DispatchedContinuation;
import org.junit.Test;

public class CoroutineContextTest {
    static final class Element extends AbstractCoroutineContextElement {
        final String name;

        Element(CoroutineContext.Key<?> key, String name) {
            super(key);
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Registered under the ContinuationInterceptor key, so plus must treat it as the interceptor.
     */
    static final class Interceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        Interceptor() {
            super(ContinuationInterceptor.Key.INSTANCE);
        }

        @Override
        public DispatchedContinuation interceptContinuation(Continuation continuation) {
            return null;
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
        }

        @Override
        public String toString() {
            return "i";
        }
    }

    /**
     * Anonymous subclasses give each key its own identity, so A and B never match.
     */
    private static final CoroutineContext.Key<Element> A = new CoroutineContext.Key<Element>() {};
    private static final CoroutineContext.Key<Element> B = new CoroutineContext.Key<Element>() {};

    private static String names(CoroutineContext context) {
        // fold visits elements in context order, so the string lists their names left to right.
        return context.fold("", (String acc, CoroutineContext.Element element) -> acc + element);
    }

    @Test
    public void plusReplacesByKeyAndKeepsTheInterceptorOutermost() {
        Element a = new Element(A, "a"), b = new Element(B, "b"), a2 = new Element(A, "a2");
        CoroutineContext ab = a.plus(b);
        assertSame(a, ab.get(A));
        assertSame(b, ab.get(B));
        assertEquals("ab", names(ab));

        // Adding a2 under A drops a and appends a2, so b now comes first.
        CoroutineContext replaced = ab.plus(a2);
        assertEquals("ba2", names(replaced));
        assertSame(a2, replaced.get(A));

        // Later plus calls keep the interceptor last, even after a is replaced by a2.
        CoroutineContext intercepted = a.plus(new Interceptor()).plus(b).plus(a2);
        assertEquals("ba2i", names(intercepted));
        assertEquals("ai", names(new Interceptor().plus(a)));

        // Removing one of two elements returns the other element itself; removing an absent key
        // returns the same context.
        assertSame(b, ab.minusKey(A));
        assertSame(ab, ab.minusKey(ContinuationInterceptor.Key.INSTANCE));
        assertEquals("bi", names(intercepted.minusKey(A)));
        // Removing the only element yields the empty context, which is the identity for plus on
        // either side and finds nothing.
        assertSame(EmptyCoroutineContext.INSTANCE, a.minusKey(A));
        assertSame(ab, EmptyCoroutineContext.INSTANCE.plus(ab));
        assertSame(ab, ab.plus(EmptyCoroutineContext.INSTANCE));
        assertNull(EmptyCoroutineContext.INSTANCE.get(A));
    }

    @Test
    public void polymorphicKeyPointsAtTheRootKey() {
        AbstractCoroutineContextKey<Element, Element> child = new AbstractCoroutineContextKey<Element, Element>(A, e -> (Element) e) {};
        AbstractCoroutineContextKey<Element, Element> grandchild = new AbstractCoroutineContextKey<Element, Element>(child, e -> (Element) e) {};
        // The grandchild's base is the child and the child's base is A, yet topmostKey resolves
        // all the way to A.
        assertSame(A, grandchild.topmostKey);
    }

    @Test
    public void channelFlowNamesOnlyTheSettingsThatDifferFromTheDefaults() {
        ReceiveChannel<Object> channel = ChannelKt.Channel(0, BufferOverflow.SUSPEND, null);
        // Capacity -3 and overflow 1 count as the defaults, and the empty context is not printed
        // either, so only the channel appears.
        assertEquals("ChannelAsFlow[channel=" + channel + "]",
                new ChannelAsFlow<>(channel, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, -3, 1).toString());
        assertEquals("ChannelAsFlow[channel=" + channel + ", context=CoroutineName(a), capacity=4, onBufferOverflow=DROP_LATEST]",
                new ChannelAsFlow<>(channel, new CoroutineName("a"), 4, 3).toString());
    }
}
