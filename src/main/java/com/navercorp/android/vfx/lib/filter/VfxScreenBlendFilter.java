/*
 * Screen-blends the input with a second image held in image slot 0, at an adjustable intensity.
 * The setters load that image from an asset, a file, a sprite or a bitmap. onInit looks up the
 * sampler and intensity uniforms, and onDraw binds them only while the image exists. Without the
 * image, onDraw draws the input unchanged through a temporary plain filter and clears enabled.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.Log;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

/**
 * Screen blend filter
 */
public class VfxScreenBlendFilter extends VfxFilter {
  private final int blendUnit = 0; 
  
  private float blendIntensity;
  
  private int sampler1Location = -1;
  private int valueLocation = -1;

  /**
   * The intensity is stored as given, with no range check; setBlendIntensity replaces it later.
   */
  public VfxScreenBlendFilter(float intensity) {
    super();

    filterName = "ScreenBlend";
    blendIntensity = intensity; 
  }

  @Override
  public void create(VfxContext context) {
    super.initWithAssets(context, "glsl/default_vs.glsl", "glsl/blend_screen_fs.glsl"); 
  }

  public void setBlendImageAsset(String assetPath) {
    setImageAsset(blendUnit, assetPath);
  }
  
  public void setBlendImageAssetGL(String assetPath) {
    setImageAsset_(blendUnit, assetPath, false, 1);
  }

  public void setBlendImageFile(String filePath) {
    setImageFile(blendUnit, filePath);
  }

  public void setBlendImageFileGL(String filePath){
	setImageFile_(blendUnit, filePath, false);
  }
  
  public void setBlendImageSprite(VfxSprite sprite) {
    setImageSprite(blendUnit, sprite);
  }
  
  public void setBlendImageSpriteGL(VfxSprite sprite) {
    setImageSprite_(blendUnit, sprite);
  }
  
  public void setBlendImageBitmap(Bitmap bitmap, boolean keepBitmap) {
    setImageBitmap(blendUnit, bitmap, keepBitmap);
  }
  
  public void setBlendIntensity(float intensity) {
    blendIntensity = intensity;
  }

  @Override
  protected void onInit() {
    super.onInit();

    sampler1Location = getProgram().getUniformLocation("uSampler1");
    valueLocation = getProgram().getUniformLocation("uValue0");
  }

  @Override
  protected void onPreDraw(VfxSprite target, Map<Integer, VfxSprite> inputs, Rect roi) {
    super.onPreDraw(target, inputs, roi);

    // enabled is last set by onDraw, so the blend texture is unbound here only after a draw that
    // found the image and bound it.
    if (enabled == true 
        && sampler1Location >= 0) {
      unbindSpriteTexture(getImage(blendUnit));
    }
  }

  @Override
  protected void onDraw(VfxSprite target, Map<Integer, VfxSprite> inputs, Rect roi) {
    super.onDraw(target, inputs, roi);

    VfxSprite blendSprite = getImage(blendUnit);

    if (blendSprite != null 
        && blendSprite.isCreated() == true) {
      enabled = true;
    } else {
    	// The fallback filter is created, drawn and released within this call and passes the input
    	// straight to the target. Setting enabled to false then skips the uniform uploads below.
    	VfxFilter fallbackFilter = new VfxFilter(); 
    	fallbackFilter.create(context);
    	fallbackFilter.drawFrame(target, inputs, roi);
    	fallbackFilter.release();
    	
    	Log.w("Vfx", "Blending image is not exist!!!");
        enabled = false;
    }
    
    if (enabled == true) {
      if (sampler1Location >= 0) {
        bindSpriteToUniform(sampler1Location, getImage(blendUnit));
      }
      if (valueLocation >= 0) {
        GLES20.glUniform1f(valueLocation, blendIntensity);
      }
    }
  }

  @Override
  public void release() {
    super.release();
  }
}
