/*
 * An abstract value type with eleven text fields and one Integer number. A Builder sets each field
 * and produces an instance through build. The abstract getters let a concrete subclass decide how
 * values are stored.
 */
package o;

public abstract class Metadata {

    /**
     * Each setter returns the builder so calls can be chained, and build is called last.
     */
    public static abstract class Builder {
        public abstract Builder setFirstText(String value);

        public abstract Builder setSecondText(String value);

        public abstract Builder setThirdText(String value);

        public abstract Builder setFourthText(String value);

        public abstract Builder setFifthText(String value);

        /**
         * The number is boxed, so it can be null.
         */
        public abstract Builder setNumber(Integer value);

        public abstract Builder setSixthText(String value);

        public abstract Metadata build();

        public abstract Builder setSeventhText(String value);

        public abstract Builder setNinthText(String value);

        public abstract Builder setEighthText(String value);

        public abstract Builder setTenthText(String value);

        public abstract Builder setEleventhText(String value);
    }

    public abstract String firstText();

    public abstract String secondText();

    public abstract String thirdText();

    public abstract Integer number();

    public abstract String fourthText();

    public abstract String fifthText();

    public abstract String sixthText();

    public abstract String seventhText();

    public abstract String eighthText();

    public abstract String ninthText();

    public abstract String tenthText();

    public abstract String eleventhText();
}
