package app.provider;

import spec.Spec;

import specs.SpecContexts;

public interface SpecProvider {
    public Spec getSpec();
    public static abstract class Companion {
        /**
         * The spec comes from the current SpecContexts context at call time.
         */
        public static Spec getSpec(SpecProvider provider) {
            Spec spec = SpecContexts.INSTANCE.current().get();
            return spec;
        }
    }
}
