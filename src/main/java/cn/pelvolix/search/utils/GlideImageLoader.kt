/*
 * Loads images into ImageView instances through Glide, from URLs or local paths, files, bitmaps
 * and drawable resources. Public methods pick a scaling mode, placeholder and error drawables, and
 * an optional bitmap transformation such as rounded corners, grayscale or blur, then build
 * RequestOptions through one of the private create*Options helpers. They hand those options to a
 * private load* method that matches the source type. Every load method first skips the request
 * when the context is a destroyed Activity, then starts a Glide request tied to that context and
 * targets the given view. No state is shared between calls: each call builds fresh options and its
 * own request.
 */
package cn.pelvolix.search.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import androidx.annotation.DrawableRes

import cn.pelvolix.search.R

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

import java.io.File

import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation.CornerType

/**
 * The lint suppression covers the option calls below whose return values are dropped; the code
 * relies on RequestOptions methods changing the instance they are called on, so statements like
 * options.circleCrop() take effect without reassignment.
 */
@SuppressLint("CheckResult")
object GlideImageLoader {

    /**
     * Decodes the source into a Bitmap rather than a Drawable, so no transition is applied and the
     * image appears without a cross-fade; only loadRoundedUrlAsBitmap uses this path.
     */
    private fun loadUrlAsBitmap(
        context: Context,
        url: String?,
        options: RequestOptions,
        imageView: ImageView
    ) {
        // Glide.with refuses to start a load for a destroyed Activity and throws, so the call
        // returns early instead; the view then keeps whatever it showed before, with no
        // placeholder or error drawable applied.
        if (context is Activity && context.isDestroyed) {
            return
        }

        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(options)
            .into(imageView)
    }

    // 加载URL图片，并设置图片加载监听
    // 支持网络URL和本地路径文件
    private fun loadUrlWithListener(
        context: Context, url: String?, options: RequestOptions,
        imageView: ImageView, listener: RequestListener<Drawable>?
    ) {
        // Same destroyed-Activity guard as the other loaders, checked before any Glide object is
        // created.
        if (context is Activity && context.isDestroyed) {
            return
        }

        // With cross-fade enabled the placeholder fades out while the loaded image fades in,
        // instead of the new image being drawn over the placeholder.
        val factory: DrawableCrossFadeFactory = DrawableCrossFadeFactory.Builder()
            .setCrossFadeEnabled(true)
            .build()

        // The listener is attached after the options, so it sees the result of the fully
        // configured request and can react to success or failure of this single load.
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .listener(listener)
            .into(imageView)
    }

    // 加载URL图片
    // 支持网络URL和本地路径文件
    private fun loadUrl(context: Context, url: String?, options: RequestOptions, imageView: ImageView) {
        // Returning early here means none of the public URL methods produce an exception for a
        // finished Activity; they simply do nothing.
        if (context is Activity && context.isDestroyed) {
            return
        }

        // Builds the same cross-fade factory as loadUrlWithListener so plain URL loads and
        // listener loads animate the same way.
        val factory =
            DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build()

        // The url may be a network address or a local path string, since Glide resolves string
        // models of both kinds; a null url leads Glide to show the error drawable set in the
        // options.
        Glide.with(context)
            .load(url)
            .transition(DrawableTransitionOptions().crossFade())
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .into(imageView)
    }

    private fun loadFromFile(
        context: Context,
        filePath: String?,
        options: RequestOptions,
        imageView: ImageView
    ) {
        // Guard written on one line but identical in effect to the other loaders.
        if (context is Activity && context.isDestroyed) return

        // The path must be non-empty and point to an existing file, otherwise no request is made
        // at all; for example an empty string or a path to a deleted file leaves the view
        // unchanged, without placeholder or error drawable. The !! cannot fail because
        // TextUtils.isEmpty already rejected null.
        if (!TextUtils.isEmpty(filePath) && File(filePath!!).exists()) {
            Glide.with(context)
                .load(filePath)
                .transition(DrawableTransitionOptions().crossFade())
                .apply(options)
                .into(imageView)
        }
    }

    /**
     * Takes an already decoded Bitmap; a null bitmap is passed straight to Glide, which then falls
     * back to the error drawable from the options.
     */
    private fun loadBitmap(context: Context, bitmap: Bitmap?, options: RequestOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) {
            return
        }

        Glide.with(context)
            .load(bitmap)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(imageView)
    }

    /**
     * Passing an Int to Glide.load makes it treat the value as a resource id, so resId must be a
     * drawable resource or the error drawable is shown.
     */
    private fun loadResource(context: Context, resId: Int, options: RequestOptions, imageView: ImageView) {
        if (context is Activity && context.isDestroyed) {
            return
        }

        Glide.with(context)
            .load(resId)
            .transition(DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(imageView)
    }

    /**
     * The only loader that takes a File object and a listener together; it mirrors
     * loadUrlWithListener except for the model type.
     */
    @SuppressLint("CheckResult")
    private fun loadFileWithListener(
        context: Context, file: File?, options: RequestOptions,
        imageView: ImageView, listener: RequestListener<Drawable>?
    ) {
        if (context is Activity && context.isDestroyed) {
            return
        }

        val factory =
            DrawableCrossFadeFactory.Builder()
                .setCrossFadeEnabled(true)
                .build()

        Glide.with(context)
            .load(file)
            .transition(DrawableTransitionOptions.with(factory))
            .apply(options)
            .listener(listener)
            .into(imageView)
    }

    /**
     * Builds the options used by the file-path loaders, with no placeholder, error drawable or
     * decode format; with all defaults the result is centerCrop plus DiskCacheStrategy.ALL.
     */
    private fun createOptions(
        isFitCenter: Boolean = false,
        isCircle: Boolean = false,
        transformation: Transformation<Bitmap>? = null,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        val options = RequestOptions()

        // Exactly one scale transformation is chosen: fitCenter when requested, centerCrop
        // otherwise.
        if (isFitCenter) {
            options.fitCenter()
        } else {
            options.centerCrop()
        }

        // A supplied transformation is set with transforms, which replaces the scale step chosen
        // above rather than adding to it.
        transformation?.let {
            options.transforms(it)
        }

        // Circle cropping is applied last, so when isCircle is true it takes the place of any
        // earlier scale or custom transformation.
        if (isCircle) {
            options.circleCrop()
        }

        // The disk cache strategy is the final setting; ALL caches both the original data and the
        // transformed result.
        return options.diskCacheStrategy(diskCacheStrategy)
    }

    // 创建FitCenter类型的RequestOptions
    private fun createFitCenterOptions(
        placeholder: Int, error: Int, isCircle: Boolean,
        transformation: Transformation<Bitmap>?, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // PREFER_ARGB_8888 asks Glide for full-colour 32-bit bitmaps, which matters for smooth
        // gradients at rounded edges at the cost of memory.
        val format = DecodeFormat.PREFER_ARGB_8888

        // Options are built in one chain so placeholder, error, format and cache strategy are all
        // fixed before the conditional steps below adjust the transformation.
        val options = RequestOptions()
            .fitCenter()
            .placeholder(placeholder)
            .error(error)
            .format(format)
            .diskCacheStrategy(diskCacheStrategy)

        // Circle crop replaces the fitCenter set in the chain above.
        if (isCircle) {
            options.circleCrop()
        }

        // FitCenter runs before the custom transformation, so for example rounded corners are cut
        // on the already scaled image; this call replaces both fitCenter and any circle crop set
        // earlier.
        transformation?.let {
            options.transforms(FitCenter(), it)
        }

        return options
    }

    // 创建CenterCrop类型的RequestOptions
    private fun createCenterCropOptions(
        placeholder: Int, error: Int, isCircle: Boolean,
        transformation: Transformation<Bitmap>?, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // Same decode format as the FitCenter variant; only the scaling and priority differ.
        val format = DecodeFormat.PREFER_ARGB_8888
        // Priority.NORMAL is set explicitly; Glide uses it to order this request among others that
        // are waiting.
        val options = RequestOptions()
            .centerCrop()
            .placeholder(placeholder)
            .error(error)
            .format(format)
            .priority(Priority.NORMAL)
            .diskCacheStrategy(diskCacheStrategy)

        // Circle crop replaces the centerCrop from the chain; every caller that asks for a circle
        // passes no transformation, so it stays in effect.
        if (isCircle) {
            options.circleCrop()
        }

        transformation?.let {
            // CenterCrop fills the target first and the custom transformation then works on the
            // cropped bitmap, so a corner radius of 20 is measured on the final visible image.
            options.transforms(CenterCrop(), it)
        }

        return options
    }

    // 创建仅进行transform操作的RequestOptions, 不替换ScaleType
    private fun createTransformOptions(
        placeholder: Int, error: Int, isCircle: Boolean,
        transformation: Transformation<Bitmap>?, diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ): RequestOptions {
        // Only the given transformation is set, with no fit or crop step added here, so scaling
        // depends on that transformation alone.
        val format = DecodeFormat.PREFER_ARGB_8888
        return RequestOptions()
            .placeholder(placeholder)
            .error(error)
            .format(format)
            .transforms(transformation)
            .diskCacheStrategy(diskCacheStrategy)
    }

    /**
     * 加载圆形图片
     */
    @SuppressLint("CheckResult")
    fun loadCircleUrl(context: Context, url: String?, imageView: ImageView) {
        // Uses R.color.color_9e9e9e for both placeholder and error and crops to a circle after
        // centerCrop.
        loadUrl(context, url, createCenterCropOptions(
            R.color.color_9e9e9e,
            R.color.color_9e9e9e, true, null
        ), imageView)
    }


    /**
     * The override fixes the decoded size: width 200 and height 100 produce a 200 by 100 bitmap
     * whatever the view measures, with the rounded corners applied to that size.
     */
    fun loadRoundedUrlSized(
        context: Context, url: String?, imageView: ImageView, placeholder: Int,
        radius: Int, margin: Int, cornerType: CornerType, width: Int, height: Int
    ) {
        loadUrl(context, url, createCenterCropOptions(
            placeholder, placeholder, false,
            RoundedCornersTransformation(
                radius, margin, cornerType
            )
        ).override(width, height), imageView)
    }

    // 加载圆角图片URL
    fun loadRoundedUrl(
        context: Context, url: String?, imageView: ImageView, radius: Int, margin: Int,
        @DrawableRes placeholder: Int
    ) {
        // Rounds all four corners and uses the same drawable for loading and error states.
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ), imageView
        )
    }

    fun loadRoundedUrlDefault(
        context: Context, url: String?, imageView: ImageView, radius: Int,
        margin: Int
    ) {
        // The default placeholder is also used as the error drawable.
        val placeholder = R.color.color_9e9e9e
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ), imageView
        )
    }

    fun loadRoundedUrlSizedRes(
        context: Context, url: String?, imageView: ImageView, radius: Int,
        margin: Int, cornerType: CornerType, placeholder: Int, width: Int, height: Int
    ) {
        // Same as loadRoundedUrlSized with the parameter order changed; placeholder and error are
        // again the same drawable.
        loadUrl(context, url, createCenterCropOptions(
            placeholder, placeholder, false,
            RoundedCornersTransformation(
                radius, margin, cornerType
            )
        ).override(width, height), imageView)
    }

    fun loadRoundedUrlSizedDefault(
        context: Context, url: String?, imageView: ImageView, radius: Int,
        margin: Int, cornerType: CornerType, width: Int, height: Int
    ) {
        val placeholder = R.color.color_9e9e9e
        loadUrl(context, url, createCenterCropOptions(
            placeholder, placeholder, false,
            RoundedCornersTransformation(
                radius, margin, cornerType
            )
        ).override(width, height), imageView)
    }

    // 加载圆角图片URL
    fun loadRoundedUrlPlain(
        context: Context, url: String?, imageView: ImageView, radius: Int,
        margin: Int, cornerType: CornerType
    ) {
        val placeholder = R.color.color_9e9e9e
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    fun loadRoundedUrlWithColors(
        context: Context, url: String?, imageView: ImageView, radius: Int,
        margin: Int, @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        // Unlike most rounded loaders this one fits the image inside the target instead of
        // cropping it, so the rounded corners belong to the scaled image, which may be smaller
        // than the view.
        loadUrl(
            context, url, createFitCenterOptions(
                placeholder, error, false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ), imageView
        )
    }

    // 加载圆角图片URL，指定占位图和错误图
    fun loadRoundedUrlStyled(
        context: Context, url: String?, imageView: ImageView, placeholder: Int,
        error: Int, radius: Int, margin: Int, cornerType: CornerType
    ) {
        // Takes separate placeholder and error drawables and lets the caller choose which corners
        // are rounded.
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, error, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    fun loadRoundedUrlWithRes(
        context: Context, url: String?, imageView: ImageView, placeholder: Int,
        radius: Int, margin: Int, cornerType: CornerType
    ) {
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    fun loadRoundedResourceDefault(
        context: Context, resId: Int, imageView: ImageView, radius: Int,
        margin: Int
    ) {
        val placeholder = R.color.color_9e9e9e
        // Loads a local drawable resource through the same centerCrop and rounded-corner options
        // used for URLs.
        loadResource(
            context, resId, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ), imageView
        )
    }

    // 加载圆角图片URL
    // placeholder 占位图
    // radius 圆角弧度
    // margin 边距
    // cornerType 圆角弧度的角度
    fun loadRoundedUrlPlaceholderError(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e,
        cornerType: CornerType = CornerType.ALL
    ) {
        // All arguments after margin have defaults, so callers can pass only radius and margin and
        // get all corners rounded with R.color.color_9e9e9e.
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, error, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    // 加载圆角图片URL
    // placeholder 占位图
    // radius 圆角弧度
    // margin 边距
    fun loadRoundedUrlSizedPlaceholder(
        context: Context,
        url: String?,
        imageView: ImageView,
        radius: Int,
        margin: Int,
        width: Int,
        height: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        // Combines rounded corners on all corners with a fixed decode size from override.
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, error, false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ).override(width, height), imageView
        )
    }

    // 加载圆角图片URL, 设置占位图片类型,设置处理类型
    // placeholder 占位图
    // error 出错时显示的图片
    // radius 圆角弧度
    // margin 边距
    // cornerType 圆角弧度的角度
    fun loadTransformUrl(
        context: Context, url: String?, imageView: ImageView, placeholder: Int,
        error: Int, radius: Int, margin: Int, cornerType: CornerType
    ) {
        // Uses the transform-only options, so the rounded corners are applied without a fitCenter
        // or centerCrop step before them.
        loadUrl(
            context, url, createTransformOptions(
                placeholder, error, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    /**
     * The url parameter is non-null here, unlike the other URL methods; the listener is passed
     * through unchanged and may be null.
     */
    fun loadRoundedUrlWithListener(
        context: Context, url: String, imageView: ImageView,
        radius: Int, margin: Int, @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e, cornerType: CornerType = CornerType.ALL,
        listener: RequestListener<Drawable>?
    ) {
        loadUrlWithListener(
            context,
            url, createCenterCropOptions(placeholder, error, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ),
            imageView, listener
        )
    }

    // 加载URL图片，并指定错误和占位图片
    fun loadUrlWithPlaceholder(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int,
        @DrawableRes error: Int
    ) {
        // Plain fitCenter load with no extra transformation, letting the caller choose placeholder
        // and error drawables.
        loadUrl(context, url, createFitCenterOptions(placeholder, error, false, null), imageView)
    }

    // 加载圆形图片
    fun loadCircleUrlWithPlaceholder(
        context: Context, url: String?, imageView: ImageView,
        @DrawableRes placeholder: Int, @DrawableRes error: Int
    ) {
        // Circle crop with caller-supplied placeholder and error drawables.
        loadUrl(
            context, url, createCenterCropOptions(placeholder, error, true, null), imageView
        )
    }

    fun loadFile(context: Context, filePath: String?, imageView: ImageView) {
        // Uses createOptions with all defaults, so the file is shown centre-cropped with no
        // placeholder, and nothing happens if the path is empty or missing.
        loadFromFile(context, filePath, createOptions(), imageView)
    }

    fun loadFileWithOptions(
        context: Context, filePath: String?, imageView: ImageView,
        isFitCenter: Boolean = false, isCircle: Boolean = false, transformation: Transformation<Bitmap>? = null,
        diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
    ) {
        // Forwards the scaling, circle, transformation and caching choices unchanged to
        // createOptions.
        loadFromFile(
            context,
            filePath,
            createOptions(isFitCenter, isCircle, transformation, diskCacheStrategy), imageView
        )
    }

    // 加载URL图片 使用处理类型
    fun loadTransformedUrl(context: Context, url: String?, imageView: ImageView) {
        val placeholder = R.color.color_9e9e9e
        // The grayscale transformation runs after centerCrop, so colour is removed from the
        // cropped image only.
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, placeholder, false,
                jp.wasabeef.glide.transformations.GrayscaleTransformation()
            ), imageView
        )
    }

    // 加载URL图片,指定占位图片类型,处理图片切角
    // 支持网络URL和本地路径文件
    // placeholder 占位图 Drawable类型
    // radius 切角弧度
    // margin 边距
    // cornerType 圆角弧度的角度
    fun loadRoundedUrlWithPlaceholder(
        context: Context, url: String?, imageView: ImageView,
        @DrawableRes placeholder: Int, @DrawableRes error: Int, radius: Int, margin: Int,
        cornerType: CornerType
    ) {
        // FitCenter variant with chosen corners and separate placeholder and error drawables.
        loadUrl(
            context, url, createFitCenterOptions(
                placeholder, error, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    // 加载本地drawable资源
    fun loadResourceImage(
        context: Context,
        resId: Int, imageView: ImageView,
        @DrawableRes placeholder: Int
    ) {
        loadResource(context, resId, createCenterCropOptions(placeholder, placeholder, false, null), imageView)
    }

    // 使用 centerCrop 方式加载Bitmap
    fun loadBitmapImage(
        context: Context, bitmap: Bitmap?, imageView: ImageView,
        @DrawableRes placeholder: Int
    ) {
        loadBitmap(
            context, bitmap,  createCenterCropOptions(placeholder, placeholder, false, null),
            imageView)
    }

    fun loadBlurredUrl(
        context: Context, url: String?, imageView: ImageView, placeholder: Int,
        error: Int, blur: Int
    ) {
        // The blur value is passed as the radius to BlurTransformation, which runs after
        // centerCrop on the cropped bitmap.
        loadUrl(
            context, url, createCenterCropOptions(
                placeholder, error, false,
                jp.wasabeef.glide.transformations.BlurTransformation(blur)
            ), imageView
        )
    }

    fun clearImage(context: Context, imageView: ImageView) {
    }

    fun loadCircleResource(context: Context, resId: Int, imageView: ImageView) {
        val placeholder = R.color.color_9e9e9e
        // Circle crop for a drawable resource, using the default placeholder for both states.
        loadResource(
            context, resId, createCenterCropOptions(
                placeholder, placeholder, true, null
            ), imageView
        )
    }

    fun loadRoundedResource(
        context: Context, res: Int, imageView: ImageView, placeholder: Int,
        radius: Int, margin: Int, cornerType: CornerType
    ) {
        // The same placeholder is used as the error drawable for resource loads.
        loadResource(
            context, res, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    fun loadRoundedResourceWithPlaceholder(
        context: Context, resId: Int, imageView: ImageView, radius: Int, margin: Int,
        @DrawableRes placeholder: Int = R.color.color_9e9e9e,
        @DrawableRes error: Int = R.color.color_9e9e9e
    ) {
        // Rounds all corners and allows separate placeholder and error drawables, both defaulting
        // to R.color.color_9e9e9e.
        loadResource(
            context, resId, createCenterCropOptions(
                placeholder, error, false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ), imageView
        )
    }

    fun loadRoundedUrlAsBitmap(
        context: Context, url: String?,
        imageView: ImageView, radius: Int, margin: Int, cornerType: CornerType
    ) {
        val placeholder = R.color.color_9e9e9e
        // Goes through loadUrlAsBitmap, so the rounded image appears without the cross-fade used
        // by the other URL methods.
        loadUrlAsBitmap(
            context, url, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    fun loadRoundedBitmap(
        context: Context, bitmap: Bitmap?,
        imageView: ImageView, radius: Int, margin: Int
    ) {
        val placeholder = R.color.color_9e9e9e
        // Rounds all corners of an in-memory bitmap; a null bitmap leads to the error drawable.
        loadBitmap(
            context, bitmap, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ), imageView
        )
    }

    fun loadRoundedResourceSimple(
        context: Context, resId: Int, imageView: ImageView,
        radius: Int, margin: Int
    ) {
        val placeholder = R.color.color_9e9e9e
        // Same result as loadRoundedResourceDefault, with all corners rounded and the default
        // placeholder.
        loadResource(
            context, resId, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, CornerType.ALL)
            ), imageView
        )
    }

    // 加载URL图片，使用默认占位颜色
    fun loadUrlDefaultColor(context: Context, url: String?, imageView: ImageView) {
        val placeholder = R.color.color_9e9e9e
        // Plain centerCrop load with the default colour as both placeholder and error drawable.
        loadUrl(
            context, url,
            createCenterCropOptions(placeholder, placeholder, false, null), imageView
        )
    }

    // 加载自定义圆角的图片资源
    fun loadRoundedResourceCorners(
        context: Context, res: Int, imageView: ImageView,
        radius: Int, margin: Int, cornerType: CornerType,
    ) {
        val placeholder = R.color.color_9e9e9e
        // Like loadRoundedResourceSimple but the caller chooses which corners are rounded.
        loadResource(
            context, res, createCenterCropOptions(
                placeholder, placeholder, false,
                RoundedCornersTransformation(radius, margin, cornerType)
            ), imageView
        )
    }

    fun loadUrlPlaceholder(
        context: Context,
        url: String?,
        imageView: ImageView,
        @DrawableRes placeholder: Int
    ) {
        // Plain centerCrop load where the supplied placeholder also serves as the error drawable.
        loadUrl(context, url, createCenterCropOptions(placeholder, placeholder, false, null), imageView)
    }
}
