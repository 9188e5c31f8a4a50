/*
 * Fills a CaptureConfig.Builder from a use case's configuration. It takes the template type,
 * capture callbacks and implementation options from the use case's default capture config when
 * there is one. Explicit TEMPLATE_TYPE_OPTION and SESSION_CAPTURE_CALLBACK_OPTION values then
 * replace those defaults, and request options from the use case are added last.
 */
package app.camera.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import camera2.Camera2Config;
import cameraimpl.CameraCaptureCallback;
import cameraimpl.CaptureConfig;
import cameraimpl.Config;
import cameraimpl.MutableOptionsBundle;
import cameraimpl.MutableTagBundle;
import cameraimpl.OptionsBundle;
import cameraimpl.TagBundle;
import cameraimpl.UseCaseConfig;
import interop.RequestOptions;

public class DefaultCaptureConfigurer implements CaptureConfig.OptionUnpacker {
    public static final DefaultCaptureConfigurer INSTANCE = new DefaultCaptureConfigurer();

    @Override
    public void unpack(UseCaseConfig<?> useCaseConfig, CaptureConfig.Builder builder) {
        CaptureConfig defaultConfig = useCaseConfig.getDefaultCaptureConfig(null);

        Config implementationOptions;
        Config.Option<Integer> rotationOption = CaptureConfig.OPTION_ROTATION;
        int templateType = -1;
        HashSet surfaces = new HashSet<>();
        MutableOptionsBundle mutableOptions = MutableOptionsBundle.create();
        List<CameraCaptureCallback> callbacks = new ArrayList<>();
        TagBundle tagBundle = MutableTagBundle.create();

        ArrayList surfaceList = new ArrayList(surfaces);
        OptionsBundle optionsBundle = OptionsBundle.from(mutableOptions);
        TagBundle emptyTagBundle = TagBundle.EMPTY;

        ArrayMap<String, Object> arrayMap = new ArrayMap<>();
        for (String key : tagBundle.listKeys()) {
            arrayMap.put(key, tagBundle.getTag(key));
        }
        TagBundle copiedTags = new TagBundle(arrayMap);

        new CaptureConfig(surfaceList, optionsBundle, -1, callbacks, false, copiedTags, null);
        // Without a default config, no default callbacks are added, the options start from
        // EMPTY_BUNDLE and templateType stays at -1.
        if (defaultConfig != null) {
            templateType = defaultConfig.templateType;
            builder.addAllCameraCaptureCallbacks(defaultConfig.cameraCaptureCallbacks);
            implementationOptions = defaultConfig.implementationOptions;
        } else {
            implementationOptions = OptionsBundle.EMPTY_BUNDLE;
        }
        Objects.requireNonNull(builder);
        builder.implementationOptions = MutableOptionsBundle.from(implementationOptions);
        // The use case option wins over the default; for example, a default template of 1 and no
        // option gives 1, and no default and no option gives -1.
        builder.templateType = useCaseConfig.retrieveOption(Camera2Config.TEMPLATE_TYPE_OPTION, templateType).intValue();
        NoOpCaptureCallback noOpCallback = new NoOpCaptureCallback();

        // Falls back to a NoOpCaptureCallback, so one callback is always added.
        // CaptureCallbackContainer is the type that CaptureCallbackHelper.addCaptureCallback
        // unwraps straight to its captureCallback instead of adapting it.
        CameraCaptureSession.CaptureCallback captureCallback = useCaseConfig.retrieveOption(Camera2Config.SESSION_CAPTURE_CALLBACK_OPTION, noOpCallback);
        builder.addCameraCaptureCallback(new CaptureCallbackContainer(captureCallback));

        // Runs after implementationOptions was replaced from the defaults, so the use case's
        // request options are added on top of those defaults.
        builder.addImplementationOptions(RequestOptions.Builder.from(useCaseConfig).build());
    }
}
