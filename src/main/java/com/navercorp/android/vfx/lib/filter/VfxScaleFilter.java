/*
 * Blends an input with magnified copies of itself and a fixed blend image using a soft-light
 * fragment shader. Two center-anchored scale matrices, three weights, an opacity and the blend
 * texture are uploaded to it as uniforms. onInit loads the blend image asset and looks up the
 * uniforms. onPreDraw unbinds the blend texture, and onDraw binds it again before it sends the
 * matrices and values.
 */
package com.navercorp.android.vfx.lib.filter;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.renderscript.Matrix4f;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.Map;

public class VfxScaleFilter extends VfxFilter {
  private final String blendAssetPath = "prism/blend/Scale_source_image.png"; 
  private final int blendTextureIndex = 0; 
  
  private float[] scaleFactors = {
		  1.0f, 1.0f
  };
  
  /**
   * The constructor replaces these defaults with 0.55, 0.3 and 0.15, which sum to 1.
   */
  private float[] weightFactors = {
		  0.0f, 0.0f, 0.0f 
  };
  
  private boolean enabled2 = false; 
  /**
   * The constructor overwrites the -1 with 0.3 before any draw.
   */
  private float opacity = -1; 
  
  private int scaleMatrix1Location = -1;
  private int scaleMatrix2Location = -1;
  private int weightFactorLocation = -1; 
  private int sampler1Location = -1;
  private int valueLocation = -1;
  
  public VfxScaleFilter() {
	  this(1.2f, 1.5f);
  }
  
  public VfxScaleFilter(float scale1, float scale2) {
    super();
    filterName = "ScaleFilter"; 
    
    setScaleFactor(scale1, scale2);
    setWeightFactor(0.55f, 0.3f, 0.15f);
    setOpacity(0.3f);
  }
  
  @Override
  public void create(VfxContext context) {
    super.initWithAssets(context, "glsl/scale_filter_vs.glsl", "glsl/scale_filter_softlight_fs.glsl"); 
  }
    
  public void setBlendTextureAsset(String assetPath) {
	  setImageAsset_(blendTextureIndex, assetPath, enabled2, 1);
  }
  
  public void setBlendTexture(VfxSprite sprite) {
    setImageSprite_(blendTextureIndex, sprite); 
  }
  
  public void setScaleFactor(float scale1, float scale2) {
	  scaleFactors[0] = scale1;
	  scaleFactors[1] = scale2; 
  }

  public void setWeightFactor(float weight, float weight2, float weight3) {
	  weightFactors[0] = weight;
	  weightFactors[1] = weight2;
	  weightFactors[2] = weight3;
  }

  public void setOpacity(float value) {
	  opacity = value;
  }
  
  @Override
  protected void onInit() {
	  super.onInit(); 
	  
	  // Runs on each init, so blend slot 0 is set to the fixed asset every time the program is
	  // initialized.
	  setBlendTextureAsset(blendAssetPath);
	  
	  scaleMatrix1Location = getProgram().getUniformLocation("uScaleMatrix1");
	  scaleMatrix2Location = getProgram().getUniformLocation("uScaleMatrix2");
	  weightFactorLocation = getProgram().getUniformLocation("uWeightFactor");
	  sampler1Location = getProgram().getUniformLocation("uSampler1");
	  valueLocation = getProgram().getUniformLocation("uValue0");
  }

  @Override
  protected void onPreDraw(VfxSprite target, Map<Integer, VfxSprite> inputs, Rect roi) {
      super.onPreDraw(target, inputs, roi);

      if (sampler1Location >= 0) {
        unbindSpriteTexture(getImage(blendTextureIndex));
      }
  }
    
  @Override
  protected void onDraw(VfxSprite target, Map<Integer, VfxSprite> inputs, Rect roi) {
    super.onDraw(target, inputs, roi);

    if (sampler1Location >= 0) {
      bindSpriteToUniform(sampler1Location, getImage(blendTextureIndex));
    }
 
    // Each matrix is built as translate(0.5) * scale(1/s) * translate(-0.5), which maps a
    // coordinate u to 0.5 + (u - 0.5) / s. With s = 1.2, u = 0 maps to about 0.083 and u = 1 to
    // about 0.917, so a 0..1 range narrows around its center. A scale factor of 0 gives infinite
    // entries.
    Matrix4f scaleMatrix1 = new Matrix4f(); 
    scaleMatrix1.translate(0.5f, 0.5f, 0.0f);
    scaleMatrix1.scale(1.0f/scaleFactors[0], 1.0f/scaleFactors[0], 1.0f);
    scaleMatrix1.translate(-0.5f, -0.5f, 0.0f);
    
    Matrix4f scaleMatrix2 = new Matrix4f();
    scaleMatrix2.translate(0.5f, 0.5f, 0.0f);
    scaleMatrix2.scale(1.0f/scaleFactors[1], 1.0f/scaleFactors[1], 1.0f);
    scaleMatrix2.translate(-0.5f, -0.5f, 0.0f);
    
    // The matrices are rebuilt on every draw, so a setScaleFactor call takes effect on the next
    // frame.
    if (scaleMatrix1Location >= 0) {
      GLES20.glUniformMatrix4fv(scaleMatrix1Location, 1, false, scaleMatrix1.getArray(), 0);
    }
    
    if (scaleMatrix2Location >= 0) {
      GLES20.glUniformMatrix4fv(scaleMatrix2Location, 1, false, scaleMatrix2.getArray(), 0);
    }
    
    if (weightFactorLocation >= 0) {
      GLES20.glUniform3f(weightFactorLocation, weightFactors[0], weightFactors[1], weightFactors[2]);
    }
    
    if (valueLocation >= 0) {
    	GLES20.glUniform1f(valueLocation, opacity);
    }
  }
  
  @Override
  protected void onRelease() {
	    super.onRelease();    
  }
}
