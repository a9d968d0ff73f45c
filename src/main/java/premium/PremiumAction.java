/*
 * Defines a closed set of four premium control actions as singleton subclasses of one abstract
 * base. Each subclass passes its PremiumOption value, an English label, a description and the
 * shared hint to the private base constructor, and exposes itself through a static INSTANCE. The
 * getters only return those stored values. Equality goes by subclass type, each subclass returns a
 * fixed hash code, and toString gives the subclass name.
 */
package premium;

/**
 * Premium control actions.
 */
public abstract class PremiumAction {

    /**
     * Set once by the constructor, with no setters, so each singleton's data stays fixed.
     */
    private final PremiumOption option;
    private final String label;
    private final String description;
    private final String hint;

    /**
     * @param option : option description see {@link PremiumOption}
     * @param label : label of the action
     * @param description : describes what this action does
     * @param hint : text describing the user's steps after the action is done
     */
    private PremiumAction(
        PremiumOption option,
        String label,
        String description,
        String hint
    ) {
        // The constructor is private, so only classes nested in this file can extend the base,
        // which keeps the set of actions closed to these four.
        this.option = option;
        this.label = label;
        this.description = description;
        this.hint = hint;
    }

    public final PremiumOption getOption() {
        return option;
    }

    public final String getLabel() {
        return label;
    }

    public final String getDescription() {
        return description;
    }

    public final String getHint() {
        return hint;
    }

    /**
     * A compile-time constant, so it is inlined and available when each nested INSTANCE is built.
     */
    private static final String DEFAULT_HINT = "Перезапустите приложение";

    public static final class EnableAutoRestorePurchases extends PremiumAction {

        /**
         * Created when the nested class is initialised; the private constructor below stops code
         * outside PremiumAction from making more.
         */
        public static final EnableAutoRestorePurchases INSTANCE = new EnableAutoRestorePurchases();

        private EnableAutoRestorePurchases() {
            super(
                PremiumOption.ENABLE_AUTO_RESTORE_PURCHASES,
                "Enable auto restore purchases",
                "Включить автовосстановление премиума при входе в приложение.",
                DEFAULT_HINT
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Matches any object of this final type; with a single INSTANCE that amounts to
            // equality with itself.
            if (!(o instanceof EnableAutoRestorePurchases)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The same value for every instance, which keeps hashCode consistent with the
            // type-based equals.
            return 1069040059;
        }

        @Override
        public String toString() {
            return "EnableAutoRestorePurchases";
        }
    }

    public static final class DisableAutoRestorePurchases extends PremiumAction {

        /**
         * Same singleton pattern as above, bound to DISABLE_AUTO_RESTORE_PURCHASES.
         */
        public static final DisableAutoRestorePurchases INSTANCE = new DisableAutoRestorePurchases();

        private DisableAutoRestorePurchases() {
            super(
                PremiumOption.DISABLE_AUTO_RESTORE_PURCHASES,
                "Disable auto restore purchases",
                "Отключить автовосстановление премиума при входе в приложение.",
                DEFAULT_HINT
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DisableAutoRestorePurchases)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -2000877322;
        }

        @Override
        public String toString() {
            return "DisableAutoRestorePurchases";
        }
    }

    public static final class EnablePremiumState extends PremiumAction {

        /**
         * Same singleton pattern, bound to ENABLE_PREMIUM_STATE.
         */
        public static final EnablePremiumState INSTANCE = new EnablePremiumState();

        private EnablePremiumState() {
            super(
                PremiumOption.ENABLE_PREMIUM_STATE,
                "Enable premium state",
                "Включить премиум.",
                DEFAULT_HINT
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof EnablePremiumState)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 189833666;
        }

        @Override
        public String toString() {
            return "EnablePremiumState";
        }
    }

    public static final class DisablePremiumState extends PremiumAction {

        /**
         * Same singleton pattern, bound to DISABLE_PREMIUM_STATE.
         */
        public static final DisablePremiumState INSTANCE = new DisablePremiumState();

        private DisablePremiumState() {
            super(
                PremiumOption.DISABLE_PREMIUM_STATE,
                "Disable premium state",
                "Отключить премиум.",
                DEFAULT_HINT
            );
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DisablePremiumState)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return -337521667;
        }

        @Override
        public String toString() {
            return "DisablePremiumState";
        }
    }

    /**
     * One constant per subclass; each constructor passes its match, so getOption() identifies an
     * action without instanceof checks.
     */
    public enum PremiumOption {
        ENABLE_AUTO_RESTORE_PURCHASES,
        DISABLE_AUTO_RESTORE_PURCHASES,
        ENABLE_PREMIUM_STATE,
        DISABLE_PREMIUM_STATE;
    }
}
