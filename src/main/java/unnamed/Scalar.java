/*
 * Mutable double used as a scratch register for step-by-step arithmetic. Each method replaces the
 * held value in place, so a sequence such as set, divide, multiply and sin builds a result without
 * allocating new objects. The static constants are shared instances, so callers such as Sprite
 * copy one with set and then operate on the copy.
 */
package unnamed;

/**
 * double数值的可变包装，用于开方与三角函数计算
 */
public final class Scalar {
    public static final Scalar ONE;
    public static final Scalar EPSILON;
    public static final Scalar PI;
    public static final Scalar HALF_CIRCLE_DEGREES;
    
    static {
        ONE = new Scalar(1.0);
        // Built from the float literal 0.01f, so the stored double is that float widened, not
        // exactly 0.01.
        EPSILON = new Scalar(0.01f);
        PI = new Scalar(Math.PI);
        HALF_CIRCLE_DEGREES = new Scalar(180);
    }
    
    private double value = 0;
    
    private Scalar(double value) {
        super();
        this.value = value;
    }

    public Scalar() {
        super();
    }

    public final void set(long a) {
        this.value = a;
    }
    
    public final void set(int a) {
        this.value = a;
    }
    
    public final void set(Scalar a) {
        this.value = a.value;
    }
    
    public final void ceil() {
        this.value = Math.ceil(this.value);
    }
    
    public final void multiply(int a) {
        this.value *= a;
    }
    
    public final void multiply(Scalar a) {
        this.value *= a.value;
    }
    
    public final void divide(Scalar a) {
        this.value /= a.value;
    }

    /**
     * Truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2.
     */
    public final int toInt() {
        return (int) this.value;
    }
    
    public final void invert() {
        // A zero value is left unchanged rather than becoming infinity.
        if(this.value != 0) {
            this.value = 1 / this.value;   
        }
    }
    
    public final void sqrt() {
        this.value = Math.sqrt(this.value);
    }
    
    /**
     * The value is taken as radians here and in cos.
     */
    public final void sin() {
        this.value = Math.sin(this.value);
    }
    
    public final void cos() {
        this.value = Math.cos(this.value);
    }
    
    public final String toString() {
      return String.valueOf(this.value);
    }
}
