/*
 * Gathers settings for an image load and turns them into an ImageRequest, filling each unset value
 * from the defaults object, the target or the context. One constructor starts empty. The other
 * copies an existing request, keeping its resolved lifecycle, size resolver and scale type only
 * when the context is the same object. build resolves the lifecycle, then the size resolver, then
 * the scale type. It also passes the explicitly set sizeResolver, scaleType and scale unresolved
 * in RequestOptions, so a later copy can tell set values from defaulted ones.
 */
package request;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import coil.target.GenericViewTarget;

import collections.EmptyList;
import collections.MapUtils;

import java.util.LinkedHashMap;
import java.util.List;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.MainCoroutineDispatcher;

import maps.MapsKt;

import okhttp3.Headers;

import params.ParametersHolder;

import size.ContextSizeResolver;
import size.Scale;
import size.SizeMode;
import size.SizeResolver;
import size.ViewSizeResolver;

import targets.ImageTarget;

import transition.TransitionFactory;

import util.Constants;
import util.Defaults;
import util.ScaleTypeMappings;

public final class RequestBuilder {
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final Context context;
    public final ParametersHolder parameters;
    /**
     * Null means build takes the scale from defaults.
     */
    public Scale scale;
    public final Headers.Builder headers;
    public SizeMode scaleType;
    public SizeResolver sizeResolver;
    /**
     * Null means the request gets Tags.EMPTY.
     */
    public final LinkedHashMap tags;
    public final List transformations;
    /**
     * When this is a GenericViewTarget, its view supplies the lifecycle search start and the
     * default size resolver.
     */
    public ImageTarget target;
    public Lifecycle lifecycle;
    /**
     * These two fallbacks are set only by the copying constructor, and only when the context
     * matches the copied request's.
     */
    public SizeResolver defaultSizeResolver;
    public SizeMode defaultScale;
    public ComposeBridge defaults;
    /**
     * Null data is sent as EmptyRequestData.INSTANCE, never as null.
     */
    public Object data;

    public RequestBuilder(Context context) {
        this.context = context;
        this.defaults = Defaults.DEFAULTS;
        this.data = null;
        this.target = null;
        this.scale = null;
        // An empty transformation list means no transformations are applied.
        this.transformations = EmptyList.INSTANCE;
        this.headers = null;
        this.tags = null;
        this.allowHardware = true;
        this.allowRgb565 = true;
        this.parameters = null;
        this.sizeResolver = null;
        this.scaleType = null;
        this.lifecycle = null;
        this.defaultSizeResolver = null;
        this.defaultScale = null;
    }

    public final ImageRequest build() {
        Object data = this.data;
        Object requestData = data == null ? EmptyRequestData.INSTANCE : data;
        ImageTarget target = this.target;
        ComposeBridge defaults = this.defaults;
        // The bitmap config, transition factory, cache policies and dispatchers all come from
        // defaults; this builder has no fields to override them.
        Bitmap.Config bitmapConfig = defaults.bitmapConfig;
        Scale scale = this.scale;
        Scale resolvedScale = scale == null ? defaults.scale : scale;
        TransitionFactory transitionFactory = defaults.transitionFactory;
        Headers.Builder headersBuilder = this.headers;
        Headers headers;
        if (headersBuilder != null) {
            headers = headersBuilder.build();
        } else {
            headers = null;
        }
        // A missing headers builder yields the shared empty headers.
        if (headers == null) {
            headers = Constants.EMPTY_HEADERS;
        } else {
            Bitmap.Config[] configs = Constants.ALLOWED_CONFIGS;
        }
        LinkedHashMap tags = this.tags;
        Tags requestTags;
        if (tags != null) {
            requestTags = new Tags(MapsKt.toImmutableMap(tags));
        } else {
            requestTags = null;
        }
        Tags resolvedTags = requestTags == null ? Tags.EMPTY : requestTags;
        boolean defaultAllowRgb565 = defaults.allowRgb565;
        CachePolicy memoryCachePolicy = defaults.memoryCachePolicy;
        CachePolicy diskCachePolicy = defaults.diskCachePolicy;
        CachePolicy networkCachePolicy = defaults.networkCachePolicy;
        MainCoroutineDispatcher mainDispatcher = defaults.mainDispatcher;
        CoroutineDispatcher fetcherDispatcher = defaults.fetcherDispatcher;
        CoroutineDispatcher decoderDispatcher = defaults.decoderDispatcher;
        CoroutineDispatcher transformationDispatcher = defaults.transformationDispatcher;
        Lifecycle lifecycle = this.lifecycle;
        Context context = this.context;
        // With no explicit lifecycle, this walks the ContextWrapper base contexts (a view target's
        // from its view's context) until one is a LifecycleOwner. If none is, it falls back to the
        // global lifecycle.
        if (lifecycle == null) {
            Context current = context;
            if (this.target instanceof GenericViewTarget) {
                current = ((GenericViewTarget) this.target).getView().getContext();
            }
            while (true) {
                if (current instanceof LifecycleOwner) {
                    lifecycle = ((LifecycleOwner) current).getLifecycle();
                    break;
                }
                if (!(current instanceof ContextWrapper)) {
                    lifecycle = null;
                    break;
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            if (lifecycle == null) {
                lifecycle = GlobalLifecycle.instance;
            }
        }
        // The size resolver is chosen in order: explicit, the fallback from a copied request, a
        // ViewSizeResolver for a view target, and otherwise one based on the context.
        SizeResolver sizeResolver = this.sizeResolver;
        SizeResolver resolvedSizeResolver;
        if (sizeResolver == null) {
            resolvedSizeResolver = this.defaultSizeResolver;
            if (resolvedSizeResolver == null) {
                if (this.target instanceof GenericViewTarget) {
                    resolvedSizeResolver = new ViewSizeResolver(((GenericViewTarget) this.target).getView());
                } else {
                    resolvedSizeResolver = new ContextSizeResolver(context);
                }
            }
        } else {
            resolvedSizeResolver = sizeResolver;
        }
        // The scale type follows the same order: explicit, then copied fallback, then a value
        // derived from the view.
        SizeMode resolvedScaleType = this.scaleType;
        if (resolvedScaleType == null) {
            resolvedScaleType = this.defaultScale;
            if (resolvedScaleType == null) {
                ViewSizeResolver viewSizeResolver;
                // Only an explicitly set ViewSizeResolver is inspected here; one created above for
                // a view target is not, so that case gives FIT.
                if (sizeResolver instanceof ViewSizeResolver) {
                    viewSizeResolver = (ViewSizeResolver) sizeResolver;
                } else {
                    viewSizeResolver = null;
                }
                View view;
                if (viewSizeResolver == null || (view = viewSizeResolver.view) == null) {
                    view = null;
                }
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    Bitmap.Config[] configs = Constants.ALLOWED_CONFIGS;
                    ImageView.ScaleType imageScaleType = imageView.getScaleType();
                    int mapped;
                    if (imageScaleType == null) {
                        mapped = -1;
                    } else {
                        mapped = ScaleTypeMappings.SCALE_TYPE[imageScaleType.ordinal()];
                    }
                    // Mapped values 1 through 4 give FIT and any other, including -1 for a null
                    // scale type, gives FILL.
                    resolvedScaleType = mapped != 1 && mapped != 2 && mapped != 3 && mapped != 4 ? SizeMode.FILL : SizeMode.FIT;
                } else {
                    resolvedScaleType = SizeMode.FIT;
                }
            }
        }
        ParametersHolder parameters = this.parameters;
        Parameters requestParameters;
        if (parameters != null) {
            requestParameters = new Parameters(MapsKt.toImmutableMap(parameters.map));
        } else {
            requestParameters = null;
        }
        // With no parameters the request gets Parameters.EMPTY.
        Parameters resolvedParameters = requestParameters == null ? Parameters.EMPTY : requestParameters;
        // The raw, possibly null, explicit values go in here, unlike the resolved ones passed
        // separately below.
        RequestOptions options = new RequestOptions(this.sizeResolver, this.scaleType, this.scale);
        return new ImageRequest(context, requestData, target, bitmapConfig, resolvedScale, this.transformations,
                transitionFactory, headers, resolvedTags, this.allowHardware, defaultAllowRgb565, false, this.allowRgb565,
                memoryCachePolicy, diskCachePolicy, networkCachePolicy, mainDispatcher, fetcherDispatcher,
                decoderDispatcher, transformationDispatcher, lifecycle, resolvedSizeResolver, resolvedScaleType,
                resolvedParameters, options, this.defaults);
    }

    public RequestBuilder(ImageRequest request, Context context) {
        this.context = context;
        this.defaults = request.defaults;
        this.data = request.data;
        this.target = request.target;
        RequestOptions options = request.options;
        this.scale = options.scale;
        this.transformations = request.transformations;
        // Headers become a mutable builder again so the copy can add to them before the next
        // build.
        this.headers = request.headers.newBuilder();
        this.tags = MapUtils.toLinkedHashMap(request.tags.map);
        this.allowHardware = request.allowHardware;
        this.allowRgb565 = request.allowRgb565;
        Parameters holder = request.parameters;
        this.parameters = new ParametersHolder(holder);
        this.sizeResolver = options.sizeResolver;
        this.scaleType = options.scaleType;
        // The comparison is by identity, so an equal but different context discards the resolved
        // values and build works them out again.
        if (request.context == context) {
            this.lifecycle = request.lifecycle;
            this.defaultSizeResolver = request.sizeResolver;
            this.defaultScale = request.scaleType;
            return;
        }
        this.lifecycle = null;
        this.defaultSizeResolver = null;
        this.defaultScale = null;
    }
}
