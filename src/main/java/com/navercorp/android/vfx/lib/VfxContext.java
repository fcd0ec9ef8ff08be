/*
 * Coordinates one rendering session: it owns the input, output and resource managers and an
 * optional rendering graph, and forwards surface and lifecycle events to them. The frame loop is
 * expected to call onPreDrawFrame, then draw, then onPostDrawFrame, while other threads queue work
 * with addPreDrawJob and addPostDrawJob to run inside that loop. Each job list has two slots: new
 * jobs land in slot 1, and requestRender moves everything queued so far into slot 0 and flags the
 * next frame. Timestamps fed through updateTimestamp give the per-frame delta time.
 */
package com.navercorp.android.vfx.lib;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.navercorp.android.vfx.lib.io.input.VfxInputManager;
import com.navercorp.android.vfx.lib.io.output.VfxOutputManager;
import com.navercorp.android.vfx.lib.renderer.graph.VfxRenderingGraph;
import com.navercorp.android.vfx.lib.resource.manager.VfxResourceManager;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

public class VfxContext {
  /**
   * Static, so setVerbose on any context switches logging for every context and for VfxGLInfo.
   */
  public static boolean VERBOSE = false;

  private VfxGLInfo glInfo;

  /**
   * Both stay -1 until the first onSurfaceChanged.
   */
  private int windowWidth = -1;
  private int windowHeight = -1;

  /**
   * Set by requestRender from any thread and read once per frame by onPreDrawFrame; volatile so
   * the write is seen across threads.
   */
  private volatile boolean renderRequested;
  /**
   * Written only in onPreDrawFrame.
   */
  private boolean frameRequested;
  /**
   * Index 0 holds jobs released by requestRender and index 1 holds jobs queued since then; the
   * preDrawJobs array object itself is the lock that orders requestRender against onPreDrawFrame.
   */
  private Queue<Runnable>[] preDrawJobs;
  private Queue<Runnable>[] postDrawJobs;

  private VfxInputManager inputManager;
  private VfxOutputManager outputManager;
  private VfxResourceManager resourceManager;
  private VfxRenderingGraph renderingGraph;

  /**
   * In nanoseconds, since the millisecond and second conversions divide by 1e6 and 1e9; -1 means
   * no timestamp has been seen yet.
   */
  private long timestamp = -1;
  private long previousTimestamp = -1;

  private float[] defaultColor;

  public VfxContext(Context context) {
    this.glInfo = new VfxGLInfo();

    this.resourceManager = new VfxResourceManager(context);
    this.inputManager = new VfxInputManager();
    this.outputManager = new VfxOutputManager();

    this.preDrawJobs = new Queue[2];
    this.preDrawJobs[0] = new LinkedList<>();
    this.preDrawJobs[1] = new LinkedList<>();

    this.postDrawJobs = new Queue[2];
    this.postDrawJobs[0] = new LinkedList<>();
    this.postDrawJobs[1] = new LinkedList<>();
    this.renderRequested = false;

    this.defaultColor = new float[]{0, 0, 0, 0};
  }

  /**
   * Runs every queued job on the calling thread, taking each one under the queue's lock and
   * running it outside the lock; an empty queue does nothing.
   */
  private void drainJobs(Queue<Runnable> jobs) {
    while (true) {
      Runnable job;
      synchronized (jobs) {
        job = jobs.poll();
      }
      if (job == null) {
        return;
      }
      job.run();
    }
  }

  public void addPostDrawJob(Runnable job) {
    // Locks the queue itself, the same lock that drainJobs uses.
    synchronized (this.postDrawJobs[1]) {
      this.postDrawJobs[1].add(job);
    }
  }

  public void addPreDrawJob(Runnable job) {
    synchronized (this.preDrawJobs[1]) {
      this.preDrawJobs[1].add(job);
    }
  }

  public void destroy() {
    this.inputManager.destroyIOsInUIThread();
    this.outputManager.destroyIOsInUIThread();
    // Clearing is deferred to a post-draw job so that it runs on the thread that drives
    // onPostDrawFrame, inside the frame loop, rather than on the caller's thread.
    this.addPostDrawJob(new Runnable() {
      @Override
      public void run() {
        inputManager.clearInputs();
        outputManager.clearOutputs();
        resourceManager.clearResources();
      }
    });

    if (isVerbose()) {
      Log.i("Vfx", "VfxContext destroyed.");
    }
  }

  public Context getApplicationContext() {
    return this.resourceManager.getTextureManager().getContext();
  }

  public AssetManager getAssetManager() {
    return this.resourceManager.getTextureManager().getAssetManager();
  }

  /**
   * Returns the live array, so later setDefaultColor calls show through to anyone holding it.
   */
  public float[] getDefaultColor() {
    return this.defaultColor;
  }

  /**
   * Zero after the first updateTimestamp call, since previousTimestamp is then given the same
   * value.
   */
  public long getDeltaTime() {
    return this.timestamp - this.previousTimestamp;
  }

  /**
   * For example, a delta of 16_666_667 gives about 16.67 ms.
   */
  public double getDeltaTimeMillis() {
    return this.getDeltaTime() / 1_000_000.0;
  }

  public double getDeltaTimeSeconds() {
    return this.getDeltaTime() / 1_000_000_000.0;
  }

  public VfxGLInfo getGLInfo() {
    return this.glInfo;
  }

  public VfxInputManager getInputManager() {
    return this.inputManager;
  }

  public VfxOutputManager getOutputManager() {
    return this.outputManager;
  }

  public VfxResourceManager getResourceManager() {
    return this.resourceManager;
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public int getWindowHeight() {
    return this.windowHeight;
  }

  public int getWindowWidth() {
    return this.windowWidth;
  }

  public boolean isVerbose() {
    return VfxContext.VERBOSE;
  }

  public void onDrawFrame() {

  }

  public void onDrawFrameByRdneringGraph() {
    // Does nothing but an optional error log when no graph has been created; init runs before proc
    // on every frame.
    if (this.renderingGraph != null && this.renderingGraph.isCreated()) {
      this.renderingGraph.init();
      this.renderingGraph.proc();
    } else if (this.isVerbose()) {
      Log.e("Vfx", "Invalid rendering graph (" + this.renderingGraph + ").");
    }
  }

  public void onPause() {
    this.inputManager.onPause();
    this.outputManager.onPause();

    if (isVerbose()) {
      Log.i("Vfx", "VfxContext paused.");
    }
  }

  /**
   * When the frame serves a render request, only the jobs moved into slot 0 run.
   * Otherwise slot 1 is drained directly.
   */
  public void onPostDrawFrame() {
    // The managers finish their post-draw work before any jobs run, so a job such as the one from
    // destroy clears them only after their frame work is done.
    this.inputManager.onPostDrawFrame();
    this.outputManager.onPostDrawFrame();
    this.resourceManager.onPostDrawFrame();

    // Pre-draw records whether this frame serves a render request, so both phases use the same
    // slot within the frame.
    if (this.frameRequested) {
      this.drainJobs(this.postDrawJobs[0]);
    } else {
      this.drainJobs(this.postDrawJobs[1]);
    }
  }

  /**
   * Chooses the same slot that onPostDrawFrame will use for this frame, because renderRequested is
   * taken and cleared once here for the whole frame.
   */
  public void onPreDrawFrame() {
    // Locks the array, the same lock requestRender holds while moving jobs, so the flag is never
    // seen set before both moves are complete.
    synchronized (this.preDrawJobs) {
      this.frameRequested = this.renderRequested;
      this.renderRequested = false;
    }
    if (this.frameRequested) {
      this.drainJobs(this.preDrawJobs[0]);
    } else {
      this.drainJobs(this.preDrawJobs[1]);
    }
    // Jobs run before the managers' pre-draw hooks, so a queued change such as a graph swap is
    // already in place when they run.
    this.resourceManager.onPreDrawFrame();
    this.inputManager.onPreDrawFrame();
    this.outputManager.onPreDrawFrame();
  }

  public void onResume() {
    this.inputManager.onResume();
    this.outputManager.onResume();

    if (isVerbose()) {
      Log.i("Vfx", "VfxContext resumed.");
    }
  }

  public void onSurfaceChanged(int width, int height) {
    this.windowWidth = width;
    this.windowHeight = height;

    this.outputManager.onSurfaceChanged(width, height);
    this.inputManager.onSurfaceChanged(width, height);
  }

  public void onSurfaceCreated(GL10 gl) {
    // The GL limits are read first; the managers then receive the resource manager before it sets
    // itself up with that GL info.
    this.glInfo.onSurfaceCreated(gl);

    this.inputManager.onSurfaceCreated(this.resourceManager);
    this.outputManager.onSurfaceCreated(this.resourceManager);
    this.resourceManager.onSurfaceCreated(gl, this.glInfo);

    // Passes both managers through a pause and then a resume right after the surface exists.
    this.onPause();
    this.onResume();
  }

  public void requestRender() {
    // The lock order is the array, then slot 1, then slot 0, for both queues; drainJobs and the
    // add methods each hold a single queue lock at a time.
    synchronized (this.preDrawJobs) {
      synchronized (this.preDrawJobs[1]) {
        synchronized (this.preDrawJobs[0]) {
          // Order is kept: with slot 1 holding [a, b] and slot 0 empty, slot 0 ends up as [a, b].
          while (!this.preDrawJobs[1].isEmpty()) {
            this.preDrawJobs[0].add(this.preDrawJobs[1].poll());
          }
        }
      }
      synchronized (this.postDrawJobs[1]) {
        synchronized (this.postDrawJobs[0]) {
          while (!this.postDrawJobs[1].isEmpty()) {
            this.postDrawJobs[0].add(this.postDrawJobs[1].poll());
          }
        }
      }
      this.renderRequested = true;
    }
  }

  public void setDefaultColor(float r, float g, float b, float a) {
    this.defaultColor[0] = r;
    this.defaultColor[1] = g;
    this.defaultColor[2] = b;
    this.defaultColor[3] = a;
  }

  public void setRenderingGraph(VfxRenderingGraph graph) {
    // The swap is deferred to a pre-draw job so that release and create run on the frame thread,
    // when that job's slot is next drained.
    this.addPreDrawJob(new Runnable() {
      @Override
      public void run() {
        if (renderingGraph != null) {
          renderingGraph.release();
        }
        renderingGraph = graph;
        renderingGraph.create(VfxContext.this);
      }
    });
  }

  public void setVerbose(boolean verbose) {
    VfxContext.VERBOSE = verbose;
  }

  public void updateTimestamp(long timestamp) {
    // On the first call both fields get the same value, so the first delta is 0; after that
    // previous takes the old timestamp. Example: calls with 1_000_000_000 and then 1_016_666_667
    // give a delta of 16_666_667.
    if (this.previousTimestamp == -1) {
      this.previousTimestamp = timestamp;
    } else {
      this.previousTimestamp = this.timestamp;
    }
    this.timestamp = timestamp;
  }
}
