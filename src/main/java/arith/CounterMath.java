package arith;

/**
 * Arithmetic of the request counters of com.solretix.internal.HttpsPostRequest.
 */
public final class CounterMath {
    private CounterMath() {
    }

    /** (minuend - subtrahend - borrow), reduced modulo modulus. */
    public static int combine(int minuend, int subtrahend, int borrow, int modulus) {
        return Math.floorMod(minuend - subtrahend - borrow, modulus);
    }
}
