/*
 * Immutable holder for twelve client and device fields, every one of which may be null, since
 * nothing is validated. The nested Builder collects values through chained setters, and build()
 * passes them, in parameter order, to the package-visible constructor. That constructor delegates
 * to the private one, which stores each reference unchanged. equals compares against any
 * AbstractAndroidClientInfo through its getters, so an instance of another subclass with the same
 * values compares equal. hashCode folds all twelve fields in declaration order, so the two stay
 * consistent.
 */
package o;

final class AndroidClientInfo extends AbstractAndroidClientInfo {
    /**
     * The only non-String field. A null here hashes as 0 and equals only another null.
     */
    private final Integer sdkVersion;
    private final String model;
    private final String hardware;
    private final String device;
    private final String product;
    private final String osBuild;
    private final String manufacturer;
    private final String fingerprint;
    private final String locale;
    private final String country;
    private final String mccMnc;
    private final String applicationBuild;

    // The trailing byte only gives the builder its own constructor signature.
    AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild, byte b) {
        // The byte argument is never read; every other argument is forwarded in the same order.
        this(sdkVersion, model, hardware, device, product, osBuild, manufacturer, fingerprint, locale, country, mccMnc, applicationBuild);
    }

    /**
     * Assigns each argument to its field without null checks, so null getters and null fields in
     * toString are normal results.
     */
    private AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint, String locale, String country, String mccMnc, String applicationBuild) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
        this.locale = locale;
        this.country = country;
        this.mccMnc = mccMnc;
        this.applicationBuild = applicationBuild;
    }

    /**
     * Each getter returns the stored value as-is, null included. equals reads the other object's
     * values through these same getters, not its fields.
     */
    @Override
    public final Integer getSdkVersion() {
        return this.sdkVersion;
    }

    @Override
    public final String getModel() {
        return this.model;
    }

    @Override
    public final String getHardware() {
        return this.hardware;
    }

    @Override
    public final String getDevice() {
        return this.device;
    }

    @Override
    public final String getProduct() {
        return this.product;
    }

    @Override
    public final String getOsBuild() {
        return this.osBuild;
    }

    @Override
    public final String getManufacturer() {
        return this.manufacturer;
    }

    @Override
    public final String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    public final String getLocale() {
        return this.locale;
    }

    @Override
    public final String getCountry() {
        return this.country;
    }

    @Override
    public final String getMccMnc() {
        return this.mccMnc;
    }

    @Override
    public final String getApplicationBuild() {
        return this.applicationBuild;
    }

    /**
     * Fields appear in declaration order, and StringBuilder.append prints a null as the text
     * "null". For example, with sdkVersion 33 and everything else unset, the output begins
     * "AndroidClientInfo{sdkVersion=33, model=null, hardware=null" and ends
     * "applicationBuild=null}".
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AndroidClientInfo{sdkVersion=");
        sb.append(this.sdkVersion);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", hardware=");
        sb.append(this.hardware);
        sb.append(", device=");
        sb.append(this.device);
        sb.append(", product=");
        sb.append(this.product);
        sb.append(", osBuild=");
        sb.append(this.osBuild);
        sb.append(", manufacturer=");
        sb.append(this.manufacturer);
        sb.append(", fingerprint=");
        sb.append(this.fingerprint);
        sb.append(", locale=");
        sb.append(this.locale);
        sb.append(", country=");
        sb.append(this.country);
        sb.append(", mccMnc=");
        sb.append(this.mccMnc);
        sb.append(", applicationBuild=");
        sb.append(this.applicationBuild);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Fields are compared in declaration order, and the first mismatch drops through the nested
     * ifs to the final return false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The instanceof test also rejects a null argument. Accepting the abstract type rather
        // than this class lets any implementation of the getters be equal to this one.
        if (!(obj instanceof AbstractAndroidClientInfo)) {
            return false;
        }
        AbstractAndroidClientInfo other = (AbstractAndroidClientInfo) obj;
        Integer sdkVersion = this.sdkVersion;
        // Null-safe comparison used for every field: a null field matches only a null getter
        // result, and otherwise String or Integer equals decides.
        if (sdkVersion == null ? other.getSdkVersion() == null : sdkVersion.equals(other.getSdkVersion())) {
            String model = this.model;
            if (model == null ? other.getModel() == null : model.equals(other.getModel())) {
                String hardware = this.hardware;
                if (hardware == null ? other.getHardware() == null : hardware.equals(other.getHardware())) {
                    String device = this.device;
                    if (device == null ? other.getDevice() == null : device.equals(other.getDevice())) {
                        String product = this.product;
                        if (product == null ? other.getProduct() == null : product.equals(other.getProduct())) {
                            String osBuild = this.osBuild;
                            if (osBuild == null ? other.getOsBuild() == null : osBuild.equals(other.getOsBuild())) {
                                String manufacturer = this.manufacturer;
                                if (manufacturer == null ? other.getManufacturer() == null : manufacturer.equals(other.getManufacturer())) {
                                    String fingerprint = this.fingerprint;
                                    if (fingerprint == null ? other.getFingerprint() == null : fingerprint.equals(other.getFingerprint())) {
                                        String locale = this.locale;
                                        if (locale == null ? other.getLocale() == null : locale.equals(other.getLocale())) {
                                            String country = this.country;
                                            if (country == null ? other.getCountry() == null : country.equals(other.getCountry())) {
                                                String mccMnc = this.mccMnc;
                                                if (mccMnc == null ? other.getMccMnc() == null : mccMnc.equals(other.getMccMnc())) {
                                                    String applicationBuild = this.applicationBuild;
                                                    if (applicationBuild == null ? other.getApplicationBuild() == null : applicationBuild.equals(other.getApplicationBuild())) {
                                                        // Reached only when all twelve fields have matched.
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first field that differs.
        return false;
    }

    /**
     * Each step XORs the running value with a field's hash (0 for null) and then multiplies by the
     * prime, with int overflow wrapping silently. With every field null, this yields 1000003 to
     * the twelfth power, wrapped to 32 bits. That is one multiply from the sdkVersion step, ten
     * more for model through mccMnc, and none for applicationBuild.
     */
    @Override
    public final int hashCode() {
        Integer sdkVersion = this.sdkVersion;
        // Stays 0 when applicationBuild is null, matching the null-as-0 rule of the other fields.
        int applicationBuildHash = 0;
        // Each field is mixed in with the prime 1000003.
        int hashWithSdkVersion = ((sdkVersion == null ? 0 : sdkVersion.hashCode()) ^ 1000003) * 1000003;
        String model = this.model;
        // Because the running value is multiplied after every field, the order matters. Swapping
        // the values of model and hardware normally changes the result.
        int hashWithModel = (hashWithSdkVersion ^ (model == null ? 0 : model.hashCode())) * 1000003;
        String hardware = this.hardware;
        int hashWithHardware = (hashWithModel ^ (hardware == null ? 0 : hardware.hashCode())) * 1000003;
        String device = this.device;
        int hashWithDevice = (hashWithHardware ^ (device == null ? 0 : device.hashCode())) * 1000003;
        String product = this.product;
        int hashWithProduct = (hashWithDevice ^ (product == null ? 0 : product.hashCode())) * 1000003;
        String osBuild = this.osBuild;
        int hashWithOsBuild = (hashWithProduct ^ (osBuild == null ? 0 : osBuild.hashCode())) * 1000003;
        String manufacturer = this.manufacturer;
        int hashWithManufacturer = (hashWithOsBuild ^ (manufacturer == null ? 0 : manufacturer.hashCode())) * 1000003;
        String fingerprint = this.fingerprint;
        int hashWithFingerprint = (hashWithManufacturer ^ (fingerprint == null ? 0 : fingerprint.hashCode())) * 1000003;
        String locale = this.locale;
        int hashWithLocale = (hashWithFingerprint ^ (locale == null ? 0 : locale.hashCode())) * 1000003;
        String country = this.country;
        int hashWithCountry = (hashWithLocale ^ (country == null ? 0 : country.hashCode())) * 1000003;
        String mccMnc = this.mccMnc;
        int hashWithMccMnc = (hashWithCountry ^ (mccMnc == null ? 0 : mccMnc.hashCode())) * 1000003;
        String applicationBuild = this.applicationBuild;
        // The last field is XORed in without a final multiply.
        if (applicationBuild != null) {
            applicationBuildHash = applicationBuild.hashCode();
        }
        return hashWithMccMnc ^ applicationBuildHash;
    }

    /**
     * Mutable and unsynchronized. Setters return this same builder for chaining, and any field
     * never set stays null. build() may be called repeatedly: each call makes a new instance from
     * the current values, so later setter calls do not change instances already built.
     */
    public static final class Builder extends AbstractAndroidClientInfo.Builder {
        private String applicationBuild;
        private String country;
        private String device;
        private String fingerprint;
        private String hardware;
        private String locale;
        private String manufacturer;
        private String mccMnc;
        private String model;
        private String osBuild;
        private String product;
        /**
         * Default null, like every other builder field.
         */
        private Integer sdkVersion;

        /**
         * The return type is the abstract builder, so calls can be chained through the base type.
         */
        @Override
        public final AbstractAndroidClientInfo.Builder setSdkVersion(Integer sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setModel(String model) {
            this.model = model;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setHardware(String hardware) {
            this.hardware = hardware;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setDevice(String device) {
            this.device = device;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setProduct(String product) {
            this.product = product;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setOsBuild(String osBuild) {
            this.osBuild = osBuild;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setFingerprint(String fingerprint) {
            this.fingerprint = fingerprint;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setLocale(String locale) {
            this.locale = locale;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setMccMnc(String mccMnc) {
            this.mccMnc = mccMnc;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo.Builder setApplicationBuild(String applicationBuild) {
            this.applicationBuild = applicationBuild;
            return this;
        }

        @Override
        public final AbstractAndroidClientInfo build() {
            // Arguments must follow the constructor's parameter order. Eleven of them are Strings,
            // so two swapped values would still compile and would silently land in the wrong
            // fields. The trailing (byte) 0 selects the package-visible constructor.
            return new AndroidClientInfo(this.sdkVersion, this.model, this.hardware, this.device, this.product, this.osBuild, this.manufacturer, this.fingerprint, this.locale, this.country, this.mccMnc, this.applicationBuild, (byte) 0);
        }
    }
}
