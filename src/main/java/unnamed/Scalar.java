package unnamed;

/**
 * double数值的可变包装，用于开方与三角函数计算
 */
public final class Scalar {
    /**
     * Only these three of the constants built below are kept in fields.
     */
    public static final Scalar ONE;
    public static final Scalar EPSILON;
    public static final Scalar PI;
    public static final Scalar HALF_CIRCLE_DEGREES;
    
    static {
        new Scalar(0.0);
        ONE = new Scalar(1.0);
        new Scalar(2.0);
        new Scalar(3.0);
        new Scalar(5.0);
        new Scalar(10.0);
        new Scalar(100.0);
        new Scalar(0.5);
        new Scalar(0.3333333333f);
        new Scalar(0.1f);
        EPSILON = new Scalar(0.01f);
        new Scalar(Math.sqrt(2));
        new Scalar(Math.sqrt(0.5f));
        new Scalar(2  * Math.PI);
        PI = new Scalar(Math.PI);
        new Scalar(Math.PI / 2);
        new Scalar(Math.PI / 4);
        new Scalar(Math.PI / 8);
        HALF_CIRCLE_DEGREES = new Scalar(180);
        new Scalar(2.7182817654f);
        new Scalar(0.6931471825f);
        new Scalar(2.3025851250f);
        new Scalar(2.3025851250f);
        new Scalar(1.442695f);
        new Scalar(Float.MAX_VALUE);
        new Scalar(Float.MIN_VALUE);
        new Scalar(Float.NaN);
        new Scalar(Float.POSITIVE_INFINITY);
        new Scalar(Float.NEGATIVE_INFINITY);
        new Scalar(-1.0);
        double[] powBase = {1.0, 1.5};
        double[] powHigh = {0.0, 0.5849624872207642};
        double[] powLow = {0.0, 1.350039202129749e-08};
    }
    
    private double value = 0;
    
    /**
     * Float arguments are widened, so 0.01f is not exactly 0.01.
     */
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
    
    /**
     * All operations change this instance in place and return nothing, so calculations are chained
     * by successive calls on one object.
     */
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
     * This truncates toward zero, e.g. -2.7 gives -2.
     */
    public final int toInt() {
        return (int) this.value;
    }
    
    /**
     * Zero is left unchanged instead of becoming infinity.
     */
    public final void invert() {
        if(this.value != 0) {
            this.value = 1 / this.value;   
        }
    }
    
    /**
     * A negative value gives NaN.
     */
    public final void sqrt() {
        this.value = Math.sqrt(this.value);
    }
    
    public final void sin() {
        this.value = Math.sin(this.value);
    }
    
    public final void cos() {
        this.value = Math.cos(this.value);
    }
    
    public final String toString() {
      String a = String.valueOf(this.value);
      return a;
    }
}
