/*
 * Forwards ad requests to the controller from AdController.Companion.getInstance() when one
 * exists. Otherwise it starts the ad layer through SupremoAdBuilder and parks the request in a
 * shared CallQueue. The builder's init callback drains that queue with runPending. Each queued
 * action looks the controller up again and does nothing if it is still null. Display calls first
 * pass through runWithCore, while native loading skips that step. The state shared across calls is
 * static (the app id, the status LiveData and the lazily made queue), and setAppId must receive a
 * non-empty id before any call reaches ensureInitialized.
 */
package app.ads;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import app.ads.interstitial.AdUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.tordazo.supremo.supremo.units.native_ad.NativeAdUnitView;

import kotlinx.coroutines.CoroutineScope;
import com.tordazo.supremo.supremo.units.open.OpenAdProvider;

import app.ads.config.AdConfig;
import app.ads.config.AdStatus;
import app.ads.config.ConsentSettings;

import app.ads.banner.BannerProvider;

import app.ads.nativead.NativeAdProvider;

import app.ads.reward.AdFormatProvider;

public final class SupremoAds implements AdUtils, NativeAdProvider, BannerProvider, OpenAdProvider, AdFormatProvider {
    /**
     * The single shared object; the private constructor stops others being made, and the anonymous
     * callbacks reach the static bridges through it.
     */
    public static final SupremoAds INSTANCE;

    /**
     * Must be non-empty before any ad call made while no controller exists, because an empty id
     * makes ensureInitialized throw.
     */
    private static String appId;
    /**
     * Starts at NOT_START, and ensureInitialized builds the layer only while the value is still
     * NOT_START; getState hands out this mutable object itself, so code holding it can post other
     * values.
     */
    private static final MutableLiveData state;
    private static final Lazy callQueueLazy;

    static {
        INSTANCE = new SupremoAds();
        appId = "";
        state = new MutableLiveData(AdStatus.NOT_START);
        // Created on the first getCallQueue call. Kotlin's default lazy is synchronized, so concurrent
        // first calls share one queue.
        callQueueLazy = LazyKt.lazy(new Function0() {
            @Override
            public Object invoke() {
                return new CallQueue();
            }
        });
    }

    private SupremoAds() {
    }

    /**
     * These static bridges let the anonymous callbacks reach the private getCallQueue and
     * ensureInitialized through INSTANCE.
     */
    public static final CallQueue callQueueOf(SupremoAds supremoAds) {
        return supremoAds.getCallQueue();
    }

    public static final void initSdk(SupremoAds supremoAds, Context context) {
        supremoAds.ensureInitialized(context);
    }

    /**
     * Reading the lazy value here is what first creates the queue, so no queue exists until some
     * path needs one.
     */
    private final CallQueue getCallQueue() {
        return (CallQueue) callQueueLazy.getValue();
    }

    /**
     * Called only on paths where no controller was found, with the caller's Context: the native
     * view's context, or the Activity for the other formats.
     */
    private final void ensureInitialized(Context context) {
        try {
            // The id check runs before the status check, so an empty id throws even when the layer
            // was already started.
            if (appId.length() <= 0) {
                throw new Exception("Supremo app id is not set. Set his in App onCreate");
            }
            // Builds the layer once; calls made while it starts are queued by their callers.
            if (state.getValue() != AdStatus.NOT_START) {
                return;
            }
            // A new builder is made per start, and only while the status is NOT_START.
            SupremoAdBuilder supremo = new SupremoAdBuilder(context);
            // The init action is a Function1 taking a boxed Boolean; invoke unboxes it and returns
            // Unit as Kotlin expects.
            supremo.setInitAction(new Function1() {
                // The ready flag is ignored, so runPending runs whether it is true or false.
                public final void onAppReady(boolean isReady) {
                    getCallQueue().runPending();
                }

                @Override
                public Object invoke(Object obj) {
                    onAppReady(((Boolean) obj).booleanValue());
                    return Unit.INSTANCE;
                }
            }).build();
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including the checked Exception above, without this
            // method declaring it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the action through the consent manager. With no controller yet, the action runs at once:
     * it starts the layer and queues its call.
     */
    private final void runWithCore(Activity activity, Function0 action) {
        // The controller is read once here; the action itself reads it again when it runs.
        AdController adCore = AdController.Companion.getInstance();
        if (adCore != null) {
            ConsentManager gdpr = adCore.getGdpr();
            if (gdpr != null) {
                gdpr.checkConsentAndShow(activity, action);
            }
        } else {
            // With no controller the action runs at once on the caller's thread, and it then takes
            // its own no-controller branch to start the layer and queue the call.
            action.invoke();
        }
    }

    @Override
    public void setAgeLimit(int age) {
        // With no controller the age value is dropped, not queued, and the layer is not started.
        if (AdController.Companion.getInstance() != null) {
            AdController adCore = AdController.Companion.getInstance();
            Intrinsics.checkNotNull(adCore);
            // The age is forwarded to the controller's onOpenAdEvent.
            adCore.onOpenAdEvent(age);
        }
    }

    @Override
    public void loadNativeAd(NativeAdUnitView nativeAd, String key, Function1<? super NativeAd, Unit> done, Function1<? super CoroutineScope, Unit> scopeLoadReturn) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(done, "done");
        Intrinsics.checkNotNullParameter(scopeLoadReturn, "scopeLoadReturn");
        // Native loading goes straight to the controller when one exists, with no consent step.
        if (AdController.Companion.getInstance() != null) {
            AdController supremoAdCore = AdController.Companion.getInstance();
            Intrinsics.checkNotNull(supremoAdCore);
            supremoAdCore.loadNativeAd(nativeAd, key, done, scopeLoadReturn);
            return;
        }
        // The view's own context is used because this method receives no Activity.
        Context context = nativeAd.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "nativeAd.context");
        ensureInitialized(context);
        // The queued action passes all four arguments through unchanged; if the controller is
        // still null when the queue runs it, nothing is loaded and done is not called by this
        // code. The second enqueue argument here is 10000.
        getCallQueue().enqueue(new Function0() {
            private void run() {
                AdController supremo = AdController.Companion.getInstance();
                if (supremo != null) {
                    supremo.loadNativeAd(nativeAd, key, done, scopeLoadReturn);
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        }, 10000L);
    }

    @Override
    public void showInterstitialAd(Activity activity, String keyAd, long delay, Function1<? super Boolean, Unit> actionShow) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(keyAd, "keyAd");
        Intrinsics.checkNotNullParameter(actionShow, "actionShow");
        // The controller is looked up again inside the action, so whatever state holds when the
        // action runs decides between a direct call and a queued one.
        runWithCore(activity, new Function0() {
            private void run() {
                if (AdController.Companion.getInstance() != null) {
                    AdController supremo = AdController.Companion.getInstance();
                    Intrinsics.checkNotNull(supremo);
                    // Forwards to the controller's loadInterstitial, passing delay and actionShow
                    // through unchanged.
                    supremo.loadInterstitial(activity, keyAd, delay, actionShow);
                } else {
                    SupremoAds supremoAds = INSTANCE;
                    // Starts the layer with the Activity as Context, then queues the same
                    // loadInterstitial call with 1000 as the second enqueue argument, against
                    // 10000 on the banner, native and open paths and 3000 on the rewarded path.
                    initSdk(supremoAds, activity);
                    callQueueOf(supremoAds).enqueue(new Function0() {
                        private void run() {
                            AdController supremo = AdController.Companion.getInstance();
                            if (supremo != null) {
                                supremo.loadInterstitial(activity, keyAd, delay, actionShow);
                            }
                        }

                        @Override // kotlin.jvm.functions.Function0
                        public Object invoke() {
                            run();
                            return Unit.INSTANCE;
                        }
                    }, 1000L);
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void showBannerAd(Activity activity, FrameLayout view, String key, Function1<? super Boolean, Unit> onShow) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(onShow, "onShow");
        runWithCore(activity, new Function0() {
            private void run() {
                if (AdController.Companion.getInstance() != null) {
                    AdController supremo = AdController.Companion.getInstance();
                    Intrinsics.checkNotNull(supremo);
                    // This method routes to the controller's loadBanner, while loadBannerAd below
                    // routes to showBanner.
                    supremo.loadBanner(activity, view, key, onShow);
                } else {
                    SupremoAds supremoAds = INSTANCE;
                    // Same start-then-queue path as the interstitial branch, here with 10000 as
                    // the enqueue argument.
                    initSdk(supremoAds, activity);
                    callQueueOf(supremoAds).enqueue(new Function0() {
                        private void run() {
                            AdController supremo = AdController.Companion.getInstance();
                            if (supremo != null) {
                                supremo.loadBanner(activity, view, key, onShow);
                            }
                        }

                        @Override // kotlin.jvm.functions.Function0
                        public Object invoke() {
                            run();
                            return Unit.INSTANCE;
                        }
                    }, 10000L);
                }
            }

            @Override
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void pauseAds() {
        if (AdController.Companion.getInstance() != null) {
            AdController supremo = AdController.Companion.getInstance();
            Intrinsics.checkNotNull(supremo);
            // Calls the controller's releaseNativeAd; without a controller this does nothing.
            supremo.releaseNativeAd();
        }
    }

    @Override
    public void resumeAds() {
        if (AdController.Companion.getInstance() != null) {
            AdController supremo = AdController.Companion.getInstance();
            Intrinsics.checkNotNull(supremo);
            // Calls the controller's releaseOpenAd; without a controller this does nothing.
            supremo.releaseOpenAd();
        }
    }

    @Override
    public void loadBannerAd(Activity activity, FrameLayout view, String key, Function1<? super Boolean, Unit> onShow) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(onShow, "onShow");

        runWithCore(activity, new Function0() {
            private void run() {
                if (AdController.Companion.getInstance() != null) {
                    AdController supremo = AdController.Companion.getInstance();
                    Intrinsics.checkNotNull(supremo);
                    // The controller's showBanner receives this call, the counterpart of
                    // showBannerAd's loadBanner.
                    supremo.showBanner(activity, view, key, onShow);
                } else {
                    SupremoAds supremoAds = INSTANCE;
                    // Queued with 10000, and the queued call reuses the same view and onShow
                    // captured from the arguments.
                    initSdk(supremoAds, activity);
                    callQueueOf(supremoAds).enqueue(new Function0() {
                        private void run() {
                            AdController supremo = AdController.Companion.getInstance();
                            if (supremo != null) {
                                supremo.showBanner(activity, view, key, onShow);
                            }
                        }

                        @Override // kotlin.jvm.functions.Function0
                        public Object invoke() {
                            run();
                            return Unit.INSTANCE;
                        }
                    }, 10000L);
                }
            }

            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns the shared LiveData itself, so observers and writers all see one status object.
     */
    public final MutableLiveData getState() {
        return state;
    }

    public final ConsentSettings getSettings() {
        // Settings are not held here; each call reads them from AdConfig.
        return AdConfig.Companion.getSettings();
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String value) {
        // Null is rejected, but an empty string is accepted here and only fails later in
        // ensureInitialized.
        Intrinsics.checkNotNullParameter(value, "appId");
        appId = value;
    }

    public final void setDebugEnabled(boolean value) {
        // The flag is stored in AdConfig, not in this class.
        AdConfig.Companion.setDebugEnabled(value);
    }

    public void showDefaultBanner(Activity activity, FrameLayout container, String key) {
        // Runs the default body that BannerProvider supplies, with this instance as the provider
        // it calls back into.
        BannerProvider.DefaultImpls.showDefaultBanner(this, activity, container, key);
    }

    public void showRewardedAd(Activity activity, String keyAd, long delay, Function1<? super Boolean, Unit> actionShow) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(keyAd, "keyAd");
        Intrinsics.checkNotNullParameter(actionShow, "actionShow");
        runWithCore(activity, new Function0() {
            private void run() {
                if (AdController.Companion.getInstance() != null) {
                    AdController supremo = AdController.Companion.getInstance();
                    Intrinsics.checkNotNull(supremo);
                    // Routes to the controller's showInterstitial, passing keyAd, delay and
                    // actionShow unchanged.
                    supremo.showInterstitial(activity, keyAd, delay, actionShow);
                } else {
                    SupremoAds supremoAds = INSTANCE;
                    // Starts the layer and queues the same showInterstitial call with 3000 as the
                    // enqueue argument.
                    initSdk(supremoAds, activity);
                    callQueueOf(supremoAds).enqueue(new Function0() {
                        private void run() {
                            AdController supremo = AdController.Companion.getInstance();
                            if (supremo != null) {
                                supremo.showInterstitial(activity, keyAd, delay, actionShow);
                            }
                        }

                        @Override // kotlin.jvm.functions.Function0
                        public Object invoke() {
                            run();
                            return Unit.INSTANCE;
                        }
                    }, 3000L);
                }
            }

            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        });
    }

    public void showOpenAd(Activity activity, String key, Function1<? super Boolean, Unit> action) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(action, "action");
        runWithCore(activity, new Function0() {
            private void run() {
                if (AdController.Companion.getInstance() != null) {
                    AdController supremo = AdController.Companion.getInstance();
                    Intrinsics.checkNotNull(supremo);
                    // Routes to the controller's showRewardAd with key and action; there is no
                    // delay parameter on this path.
                    supremo.showRewardAd(activity, key, action);
                } else {
                    SupremoAds supremoAds = INSTANCE;
                    // Starts the layer and queues the showRewardAd call with 10000 as the enqueue
                    // argument.
                    initSdk(supremoAds, activity);
                    callQueueOf(supremoAds).enqueue(new Function0() {
                        private void run() {
                            AdController supremo = AdController.Companion.getInstance();
                            if (supremo != null) {
                                supremo.showRewardAd(activity, key, action);
                            }
                        }

                        @Override // kotlin.jvm.functions.Function0
                        public Object invoke() {
                            run();
                            return Unit.INSTANCE;
                        }
                    }, 10000L);
                }
            }

            @Override // kotlin.jvm.functions.Function0
            public Object invoke() {
                run();
                return Unit.INSTANCE;
            }
        });
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...) and is never
        // actually returned.
        throw (T) thrown;
    }
}
