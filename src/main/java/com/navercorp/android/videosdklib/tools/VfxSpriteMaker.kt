/*
 * Turns bitmaps, solid colours and existing GL textures into VfxSprite objects drawn with a
 * rotation-specific drawer. For quarter-turn rotations the result needs swapped width and height.
 * In that case the code renders an input sprite through a transform filter into a second, resized
 * sprite, then releases the filter and the input. Each method returns a newly created sprite.
 * Temporary sprites, filters and copied bitmaps are released before the method returns.
 */
package com.navercorp.android.videosdklib.tools

import android.graphics.Bitmap
import android.opengl.GLES30
import com.navercorp.android.vfx.lib.VfxContext
import com.navercorp.android.vfx.lib.filter.VfxBaseFilter
import com.navercorp.android.vfx.lib.filter.VfxExternalTransformFilter
import com.navercorp.android.vfx.lib.filter.VfxTransformFilter
import com.navercorp.android.vfx.lib.sprite.VfxSprite

class VfxSpriteMaker {
    companion object {
        /**
         * Default size for makeByColor, giving a 1x1 sprite when no size is passed.
         */
        const val DEFAULT_WIDTH = 1
        const val DEFAULT_HEIGHT = 1
    }

    /**
     * Always true; passed to every sprite built from a bitmap in makeByBitmap.
     */
    private val verticalFlip = true

    fun makeByBitmap(vfxContext: VfxContext, bitmap: Bitmap, rotation: Int): VfxSprite {
        // A bitmap in any other config is copied to ARGB_8888 first. Only that copy is recycled at
        // the end; the caller's bitmap is never recycled here.
        val changableBitmap = if (bitmap.config != Bitmap.Config.ARGB_8888) {
            bitmap.copy(Bitmap.Config.ARGB_8888, false)
        } else {
            bitmap
        }

        var drawer: String

        val sprite = VfxSprite()
        when {
            rotation == 0 -> {
                drawer = "vflip_quad"
                sprite.create(vfxContext, changableBitmap, verticalFlip, drawer)
            }

            rotation == 180 -> {
                drawer = "vflip_rot_180"
                sprite.create(vfxContext, changableBitmap, verticalFlip, drawer)
            }

            rotation == 90 || rotation == 270 -> {
                // The target takes swapped dimensions, so a 1920x1080 bitmap yields a 1080x1920
                // sprite. It stays empty until the filter draws into it.
                sprite.create(vfxContext, changableBitmap.height, changableBitmap.width)

                drawer = if (rotation == 90) {
                    "vflip_rot_90"
                } else {
                    "vflip_rot_270"
                }

                // A temporary sprite carries the bitmap with the rotating drawer and is released
                // once drawn.
                val rotatedSprite = VfxSprite()
                rotatedSprite.create(vfxContext, changableBitmap, verticalFlip, drawer)

                val filter = VfxTransformFilter()
                filter.create(vfxContext)
                // Renders the rotated input into sprite across its whole region of interest.
                filter.drawFrame(sprite, rotatedSprite, sprite.roi)
                filter.prepareRelease()
                filter.release()

                rotatedSprite.release()
            }

            else -> {
                // Rotations other than 0, 90, 180 or 270 are drawn unrotated with the flipped quad
                // drawer.
                drawer = "vflip_quad"
                sprite.create(vfxContext, changableBitmap, verticalFlip, drawer)
            }
        }

        if (bitmap != changableBitmap) {
            changableBitmap.recycle()
        }

        return sprite
    }

    /**
     * Clears a new sprite to one colour. Each component, alpha included, is divided by scale, so
     * red 1.0 with scale 2 gives 0.5.
     */
    fun makeByColor(
        vfxContext: VfxContext,
        red: Float,
        green: Float,
        blue: Float,
        alpha: Float, width: Int = DEFAULT_WIDTH, height: Int = DEFAULT_HEIGHT,
        scale: Float = 1.0f,
    ): VfxSprite {
        val textureSprite = VfxSprite()
        textureSprite.create(vfxContext, width, height)
        textureSprite.clear(
            red / scale,
            green / scale,
            blue / scale,
            alpha / scale,
        )
        return textureSprite
    }

    /**
     * The verticalFlip parameter shadows the class field, so here the caller decides the flip for
     * texture input.
     */
    fun makeByTextureId(
        vfxContext: VfxContext,
        textureId: Int, width: Int, height: Int,
        orientation: Int, rotation: Int,
        target: Int, minFilter: Int, magFilter: Int,
        wrapS: Int, wrapT: Int,
        internalFormat: Int,
        format: Int,
        verticalFlip: Boolean,
        textureTransformMatrix: FloatArray? = null,
    ): VfxSprite {
        val outputSprite = VfxSprite()

        // Rotation values outside 0, 90, 180 and 270 fall back to the flipped quad drawer.
        val drawer = when (rotation) {
            0 -> "quad"
            90 -> "rot_90"
            180 -> "rot_180"
            270 -> "rot_270"
            else -> "vflip_quad"
        }

        // Wraps the caller's textureId with the chosen drawer and sampling settings; width and
        // height describe that texture.
        val inputSprite = VfxSprite()
        inputSprite.create(
            vfxContext,
            textureId,
            width, height,
            target,
            internalFormat,
            format,
            minFilter,
            magFilter,
            wrapS, wrapT,
            verticalFlip,
            drawer,
        )

        textureTransformMatrix?.let {
            inputSprite.setTextureMatrix(it)
        }

        // GL_TEXTURE_2D input uses the plain transform filter, while any other target goes through
        // the external variant.
        val rotationAndMatrixXform: VfxBaseFilter = if (target == GLES30.GL_TEXTURE_2D) {
            VfxTransformFilter()
        } else {
            VfxExternalTransformFilter()
        }

        // Output dimensions swap when orientation plus rotation is a quarter turn. For example, 90
        // + 180 = 270 swaps them, while 270 + 90 = 360 % 360 = 0 keeps width by height.
        val totalRotation = (orientation + rotation) % 360
        if (totalRotation == 90 || totalRotation == 270) {
            // The output is a GL_TEXTURE_2D sprite whatever the input target is.
            outputSprite.create(vfxContext, height, width, GLES30.GL_TEXTURE_2D, minFilter, magFilter, wrapS, wrapT, "quad")
        } else {
            outputSprite.create(vfxContext, width, height, GLES30.GL_TEXTURE_2D, minFilter, magFilter, wrapS, wrapT, "quad")
        }

        rotationAndMatrixXform.create(vfxContext)
        rotationAndMatrixXform.drawFrame(outputSprite, inputSprite, outputSprite.roi)
        rotationAndMatrixXform.prepareRelease()
        rotationAndMatrixXform.release()

        // Only the wrapper sprite is released; outputSprite goes back to the caller.
        inputSprite.release()

        return outputSprite
    }
}
