package o;

/**
 * Closed-form damped spring. update solves the motion from the last state over the elapsed time,
 * for over, critical and under damping.
 */
public final class SpringForce {
    /**
     * Natural frequency of the undamped system
     */
    double naturalFrequency;
    float dampingRatio;
    private double gammaPlus;
    private double gammaMinus;
    private double dampedFrequency;
    /**
     * The final (rest) position of the spring
     */
    float finalPosition;

    /**
     * Flag to indicate whether the values have been set up.
     */
    boolean initialized;

    /**
     * Constructor for spring with final position = 1, natural frequency = sqrt(50) and
     * dampingRatio = 1.
     */
    public SpringForce() {
        initialized = false;
        finalPosition = 1;
        naturalFrequency = Math.sqrt(50);
        dampingRatio = (float) 1.0;
    }

    /**
     * The roots depend only on dampingRatio and naturalFrequency and are computed once; after
     * changing either, initialized must be cleared.
     */
    private final void initialize() {
        if (initialized) {
            return;
        }
        // Float.MAX_VALUE marks a final position not yet set.
        if (finalPosition == Float.MAX_VALUE) {
            throw new IllegalStateException("Error: Final position of the spring must be set "
                    + "before the animation starts");
        }
        // Example: ratio 1.25 with the default frequency 7.071 gives rootTerm 0.75, gammaPlus
        // -3.536 and gammaMinus -14.142. Both are negative, so both terms decay.
        if (dampingRatio > 1) {
            // Over damping
            double squaredDampingRatio = (double) dampingRatio * dampingRatio;
            double rootTerm = Math.sqrt(squaredDampingRatio - 1);
            gammaPlus = -dampingRatio * naturalFrequency + naturalFrequency * rootTerm;
            gammaMinus = -dampingRatio * naturalFrequency - naturalFrequency * rootTerm;
        } else if (dampingRatio >= 0 && dampingRatio < 1) {
            // Under damping
            dampedFrequency = naturalFrequency * Math.sqrt(1 - (double) dampingRatio * dampingRatio);
        }

        initialized = true;
    }

    /**
     * Updates the current value and current velocity for the given time delta.
     *
     * @param lastDisplacement     last position of the spring
     * @param lastVelocity         last velocity
     * @param timeElapsedMillis    time elapsed in millisecond
     * @return A long that has the new value packed in the upper 32 bits and the new velocity
     * packed in the lower 32 bits.
     */
    public final long update(float lastDisplacement, float lastVelocity, long timeElapsedMillis) {
        initialize();
        double velocity;
        double displacement;
        // Solved relative to the rest position and shifted back at the end.
        float lastValueStore = lastDisplacement - finalPosition;
        // Example: 16 ms gives 0.016 s.
        double deltaT = timeElapsedMillis / 1000.0;

        if (dampingRatio > 1) {
            // Overdamped
            double c3 = (gammaMinus * lastValueStore - lastVelocity) / (gammaMinus - gammaPlus);
            // c3 and c4 make the displacement c3 + c4 and the velocity gammaPlus c3 + gammaMinus
            // c4 at time zero, matching the last state.
            double c4 = lastValueStore - c3;

            double coeff1 = c4 * Math.exp(gammaMinus * deltaT);
            double coeff2 = c3 * Math.exp(gammaPlus * deltaT);

            // Solve ODE
            displacement = (coeff1 + coeff2);

            // Solve for velocity at the given time
            // 1st derivative of the position equation
            double cPrime1 = c4 * gammaMinus * Math.exp(gammaMinus * deltaT);
            double cPrime2 = c3 * gammaPlus * Math.exp(gammaPlus * deltaT);
            velocity = cPrime1 + cPrime2;
        } else if (dampingRatio == 1) {
            // Critically damped
            double c1 = lastValueStore;
            // Chosen so the velocity at time zero, c2 minus naturalFrequency times c1, equals
            // lastVelocity.
            double c2 = lastVelocity + naturalFrequency * lastValueStore;
            // Solve ODE
            double exp = Math.exp(-naturalFrequency * deltaT);
            displacement = (c1 + c2 * deltaT) * exp;
            // Solve for velocity at the given time
            double cPrime1 = c2 * Math.exp(-naturalFrequency * deltaT);
            double cPrime2 = -naturalFrequency * displacement;
            velocity = cPrime1 + cPrime2;
        } else { // underdamping
            double dC1 = lastValueStore;
            // dC2 makes the velocity at time zero equal lastVelocity.
            double dC2 = (1 / dampedFrequency)
                    * ((dampingRatio * naturalFrequency * lastValueStore) + lastVelocity);
            // Solve ODE
            displacement = (dC1 * Math.cos(dampedFrequency * deltaT)
                    + dC2 * Math.sin(dampedFrequency * deltaT));
            displacement = (displacement * Math.exp(-dampingRatio * naturalFrequency * deltaT));
            // Solve for the velocity at the given time
            double cPrime1 = (-naturalFrequency * displacement * dampingRatio);
            double cPrime2 =
                    Math.exp(-dampingRatio * naturalFrequency * deltaT)
                            * (-dampedFrequency * dC1 * Math.sin(dampedFrequency * deltaT)
                            + dampedFrequency * dC2 * Math.cos(dampedFrequency * deltaT));
            velocity = cPrime1 + cPrime2;
        }

        // Back to the absolute position.
        displacement += finalPosition;

        // pack the position and velocity into a long
        long r1 = Float.floatToIntBits((float) displacement);
        // Masked so a negative velocity's sign extension does not overwrite the position bits.
        // Each 32-bit half unpacks with Float.intBitsToFloat.
        long r2 = (Float.floatToIntBits((float) velocity)) & 0xffff_ffffL;

        return (r1 << 32) | r2;
    }
}
