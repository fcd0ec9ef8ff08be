/*
 * Base of a render graph node: it holds incoming connections keyed by port and channel, the next
 * nodes, its output sprite, and the counters that order a pass. A pass runs createAll, then
 * initAll, then proc on the source nodes. proc runs onProcess only after every incoming connection
 * has reported, then pushes on to each next node and asks each distinct source node to finish. A
 * node finishes (onFinish) only after all of its next nodes have reported. Outside a pass the
 * counters are -1, which makes proc and finish no-ops until the next init.
 */
package com.navercorp.android.vfx.lib.renderer.graph;

import android.util.Log;

import com.navercorp.android.vfx.lib.VfxContext;
import com.navercorp.android.vfx.lib.sprite.VfxSprite;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Abstract layer node.
 */
public abstract class VfxNode {

    /**
     * Size codes encode a connection as -(1000 * (port + 1) + channel); for example,
     * SOURCE_PORT_1_CHANNEL_2_SIZE = -2002, which resolveBufferSize decodes to port 2 - 1 = 1 and
     * channel 2 and then reads from that source sprite.
     */
    public static final int SOURCE_PORT_0_CHANNEL_0_SIZE = -(0 * 1000) - 1000;
    public static final int SOURCE_PORT_0_CHANNEL_1_SIZE = -(0 * 1000) - 1001;
    public static final int SOURCE_PORT_0_CHANNEL_2_SIZE = -(0 * 1000) - 1002;
    public static final int SOURCE_PORT_1_CHANNEL_0_SIZE = -(1 * 1000) - 1000;
    public static final int SOURCE_PORT_1_CHANNEL_1_SIZE = -(1 * 1000) - 1001;
    public static final int SOURCE_PORT_1_CHANNEL_2_SIZE = -(1 * 1000) - 1002;
    public static final int SOURCE_PORT_2_CHANNEL_0_SIZE = -(2 * 1000) - 1000;
    public static final int SOURCE_PORT_2_CHANNEL_1_SIZE = -(2 * 1000) - 1001;
    public static final int SOURCE_PORT_2_CHANNEL_2_SIZE = -(2 * 1000) - 1002;
    public static final int SOURCE_PORT_3_CHANNEL_0_SIZE = -(3 * 1000) - 1000;
    public static final int SOURCE_PORT_3_CHANNEL_1_SIZE = -(3 * 1000) - 1001;
    public static final int SOURCE_PORT_3_CHANNEL_2_SIZE = -(3 * 1000) - 1002;
    public static final int SOURCE_PORT_4_CHANNEL_0_SIZE = -(4 * 1000) - 1000;
    public static final int SOURCE_PORT_4_CHANNEL_1_SIZE = -(4 * 1000) - 1001;
    public static final int SOURCE_PORT_4_CHANNEL_2_SIZE = -(4 * 1000) - 1002;
    /**
     * Size code meaning the context's window width or height.
     */
    public static final int WINDOW_SIZE = 0;

    /**
     * Divisor that splits a decoded size code into port and channel, so channel numbers must stay
     * below it.
     */
    private static final int PORT_STRIDE = 1000;
    protected VfxContext context;

    public enum ScaleType {
        MATRIX,
        CENTER,
        CENTER_CROP,
        CENTER_INSIDE,
        FIT_START,
        FIT_CENTER,
        FIT_END,
        FIT_XY
    }

    enum NodeState {
        INITIALIZED,
        PROCESSED,
        FINISHED
    }

    private String nodeName;
    /**
     * Incoming connections, mapped from port number to channel number to connection; the outer
     * TreeMap makes ports iterate in ascending order.
     */
    private Map<Integer, Map<Integer, VfxNodeConnection>> connections;
    /**
     * Keyed by toString(), so a node connected on several ports or channels appears only once.
     */
    private Map<String, VfxNode> nextNodes;
    private VfxSprite sprite;
    private NodeState state;
    /**
     * Number of incoming port/channel entries, recomputed after each add or remove; a source
     * connected twice counts twice.
     */
    private int prevNodeCount = 0;

    /**
     * Both counters are -1 outside a pass and reset to 0 by init; processedPrevCount counts
     * incoming connections already processed, and finishedNextCount counts distinct next nodes
     * that are done.
     */
    private int processedPrevCount = -1;
    private int finishedNextCount = -1;
    /**
     * Set by subclasses once they have created the sprite and are responsible for releasing it.
     */
    protected boolean spriteCreated = false;

    public VfxNode(String nodeName) {
        this.connections = new TreeMap();
        this.nextNodes = new HashMap<>();
        this.nodeName = nodeName;
        this.sprite = new VfxSprite();
        // Starting as FINISHED means the first init does not call finish.
        this.state = NodeState.FINISHED;
    }

    private int countConnections() {
        int count = 0;

        for (Map i : connections.values()) {
            count += i.size();
        }

        return count;
    }

    private int countConnectionsFrom(VfxNode sourceNode) {
        int count = 0;

        for (Map<Integer, VfxNodeConnection> i : connections.values()) {
            for (VfxNodeConnection j : i.values()) {
                if (j.getNode() == sourceNode) {
                    count++;
                }
            }
        }

        return count;
    }

    private void incrementFinishedNext() {
        finishedNextCount++;
    }

    private void incrementProcessedPrev() {
        processedPrevCount++;
    }

    private boolean allNextFinished() {
        return nextNodes.size() == finishedNextCount;
    }

    private boolean allPrevProcessed() {
        return prevNodeCount == processedPrevCount;
    }

    private void processNextNodes() {
        for (VfxNode i : nextNodes.values()) {
            // Adds one per connection from this node, so a target fed by this node on two channels
            // receives both counts before its proc check.
            for (int n = i.countConnectionsFrom(this); n > 0; n--) {
                i.incrementProcessedPrev();
            }
            // Called after each source's increments; the target only processes when its last
            // source arrives, because before that its counts do not match.
            i.proc();
        }
    }

    private void finishPrevNodes() {
        final Set<VfxNode> finishedPrevNodes = new HashSet<>();

        for (Map<Integer, VfxNodeConnection> i : connections.values()) {
            for (VfxNodeConnection j : i.values()) {
                // The set makes a source connected on several channels finish-count only once,
                // which matches nextNodes holding it once.
                if (finishedPrevNodes.add(j.getNode())) {
                    j.getNode().incrementFinishedNext();
                    j.getNode().finish();
                }
            }
        }
    }

    private void createNextNodes(VfxContext context) {
        for (VfxNode i : nextNodes.values()) {
            i.createAll(context);
        }
    }

    private void initNextNodes() {
        for (VfxNode i : nextNodes.values()) {
            i.initAll();
        }
    }

    private void releaseNextNodes() {
        for (VfxNode i : nextNodes.values()) {
            i.releaseAll();
        }
    }

    private VfxNode addConnection(VfxNode sourceNode,
                                  int portNumber,
                                  int channelNumber,
                                  VfxNodeConnectionParam param) {
        Map<Integer, VfxNodeConnection> sourceMap = connections.get(portNumber);

        if (sourceMap == null) {
            sourceMap = new HashMap<>();
            connections.put(portNumber, sourceMap);
        }

        final VfxNodeConnection connection = new VfxNodeConnection(sourceNode, param);
        final VfxNodeConnection oldNode = sourceMap.put(channelNumber, connection);
        // Counts entries rather than nodes, so reusing a port/channel that is already taken leaves
        // the count unchanged.
        prevNodeCount = countConnections();

        if (oldNode != null) {
            return oldNode.getNode();
        }

        return null;
    }

    private void removeConnection(VfxNode sourceNode, int portNumber, int channelNumber) {
        Map<Integer, VfxNodeConnection> sourceMap = connections.get(portNumber);

        // Connection checks only run in verbose mode.
        if (sourceMap == null && VfxContext.VERBOSE) {
            Log.w("Vfx", "Next node is not connected to this node.");
            return;
        }

        final VfxNodeConnection connection = sourceMap.get(channelNumber);
        if (connection != null && connection.getNode() != null && connection.getNode() == sourceNode || !VfxContext.VERBOSE) {
            sourceMap.remove(channelNumber);

            if (sourceMap.size() <= 0) {
                connections.remove(portNumber);
            }

            prevNodeCount = countConnections();
            return;
        }

        Log.w("Vfx", "Next node is not connected to current node.");
    }

    protected VfxSprite getSprite() {
        return sprite;
    }

    protected Map<String, VfxNode> getNextNodes() {
        return nextNodes;
    }

    /**
     * Stores the context and runs onCreate; a null context leaves the node uncreated.
     */
    public void create(VfxContext context) {
        if (context == null) {
            if (VfxContext.VERBOSE) {
                Log.e("Vfx", "Failed to create node: Invalid VfxContext (" + context + ").");
            }
            return;
        }

        this.context = context;

        onCreate();
    }

    public void createAll(VfxContext context) {
        // A non-null context marks a node that is already created, so a downstream node reached
        // through several paths is created only once.
        if (this.context == null) {
            create(context);
            createNextNodes(context);
        }
    }

    protected Map<Integer, Map<Integer, VfxNodeConnection>> getConnections() {
        return connections;
    }

    protected int[] resolveBufferSize(Map<Integer, VfxSprite> prevSpriteMap,
                                    int nodeWidth, int nodeHeight) {
        // Example: -1001 decodes to connectionNumber 1001, port 1 (looked up as key 0) and channel
        // 1. If that connection or a created sprite is missing, the negative value is returned
        // unchanged, and VfxFilterNode then abandons the pass.
        if (nodeWidth == WINDOW_SIZE) {
            nodeWidth = context.getWindowWidth();
        } else if (nodeWidth < 0) {
            final int connectionNumber = -nodeWidth;
            final int portNumber = connectionNumber / PORT_STRIDE;
            final int channelNumber = connectionNumber - portNumber * PORT_STRIDE;
            final Map<Integer, VfxNodeConnection> connectionMap = connections.get(portNumber - 1);
            if (connectionMap != null) {
                final VfxNodeConnection connection = connectionMap.get(channelNumber);
                if (connection != null) {
                    final VfxSprite sprite = connection.getNode().getSprite();
                    if (sprite != null && sprite.isCreated()) {
                        nodeWidth = sprite.getWidth();
                    }
                }
            }

            if (nodeWidth <= 0 && VfxContext.VERBOSE) {
                Log.e("Vfx", "Failed to find buffer width (" + nodeWidth +  ").");
            }
        }

        // The height is decoded the same way, independently of the width.
        if (nodeHeight == WINDOW_SIZE) {
            nodeHeight = context.getWindowHeight();
        } else if (nodeHeight < 0) {
            final int connectionNumber = -nodeHeight;
            final int portNumber = connectionNumber / PORT_STRIDE;
            final int channelNumber = connectionNumber - portNumber * PORT_STRIDE;
            final Map<Integer, VfxNodeConnection> connectionMap = connections.get(portNumber - 1);
            if (connectionMap != null) {
                final VfxNodeConnection connection = connectionMap.get(channelNumber);
                if (connection != null) {
                    final VfxSprite sprite = connection.getNode().getSprite();
                    if (sprite != null && sprite.isCreated()) {
                        nodeHeight = sprite.getHeight();
                    }
                }
            }

            if (nodeHeight <= 0 && VfxContext.VERBOSE) {
                Log.e("Vfx", "Failed to find buffer height (" + nodeHeight +  ").");
            }
        }

        return new int[] { nodeWidth, nodeHeight };
    }

    protected Map<Integer, VfxSprite> getSourceSprites(int portNumber) {
        Map<Integer, VfxNodeConnection> sourceMap = connections.get(portNumber);
        return collectSprites(sourceMap);
    }

    public void finish() {
        // Does nothing until every next node has finished with this node, and also while the
        // counters are -1.
        if (allNextFinished()) {
            onFinish();

            processedPrevCount = -1;
            finishedNextCount = -1;
            this.state = NodeState.FINISHED;

            if (VfxContext.VERBOSE) {
                Log.i("Vfx", "Finished " + nodeName);
            }
        }
    }

    protected Map<Integer, VfxSprite> collectSprites(Map<Integer, VfxNodeConnection> connectionMap) {
        final Map<Integer, VfxSprite> spriteMap = new HashMap<>();

        // A missing map yields an empty map rather than null.
        if (connectionMap == null) {
            if (VfxContext.VERBOSE) {
                Log.w("Vfx", "Empty source map.");
            }
        } else {
            for (int channelId : connectionMap.keySet()) {
                spriteMap.put(channelId, connectionMap.get(channelId).getNode().getSprite());
            }
        }

        return spriteMap;
    }

    public int getNextNodeCount() {
        return nextNodes.size();
    }

    public String getNodeName() {
        return nodeName;
    }

    public int getPrevNodeCount() {
        return this.prevNodeCount;
    }

    public void init() {
        // A node that is not yet FINISHED is asked to finish first; finish still runs onFinish
        // only if its own condition holds.
        if (this.state != NodeState.FINISHED) {
            finish();
        }

        onInit();

        processedPrevCount = 0;
        finishedNextCount = 0;
        state = NodeState.INITIALIZED;

        if (VfxContext.VERBOSE) {
            Log.i("Vfx", "Initialized " + nodeName);
        }
    }

    public void initAll() {
        // Stopping at nodes that are already INITIALIZED keeps a shared downstream node from being
        // reset twice within one initAll.
        if (state != NodeState.INITIALIZED) {
            init();
            initNextNodes();
        }
    }

    protected abstract void onCreate();

    protected abstract void onFinish();

    protected abstract void onInit();

    public void proc() {
        // Runs only after every incoming connection has been counted; a node with none passes
        // right after init.
        if (allPrevProcessed()) {
            onProcess();

            state = NodeState.PROCESSED;

            if (VfxContext.VERBOSE) {
                Log.i("Vfx", "Processed " + this.nodeName);
            }

            // Sources are asked to finish only after this node and, recursively, its next nodes
            // have processed.
            processNextNodes();
            finishPrevNodes();
        }
    }

    protected abstract void onProcess();

    /**
     * Connects next node (target node).
     * @param nextNode node to be connected.
     * @param portNumber port number of next node where current node is connected to.
     * @param channelNumber channel number of next node where current node is connected to.
     * @param nodeConnectionParam node connection parameters to use for rendering.
     * @return Returns previously connected node when given port and channel of next node is already in use.
     * Otherwise returns null when there is no connected node.
     */
    public VfxNode putNextNode(VfxNode nextNode, int portNumber, int channelNumber,
                               VfxNodeConnectionParam nodeConnectionParam) {
        if (nextNode == null) {
            throw new RuntimeException("Invalid node connection is requested (null)");
        }

        if (nextNode == this) {
            throw new RuntimeException("Invalid node connection is requested (self connection)");
        }

        // Input nodes only supply images, so they may not receive connections.
        if (nextNode instanceof VfxInputNode) {
            throw new RuntimeException("Input node cannot be next node.");
        }

        // Registers the link on the target's side; the target's prevNodeCount grows by one unless
        // that port/channel was already taken.
        VfxNode sameChannelPrevNode = nextNode.addConnection(this, portNumber, channelNumber, nodeConnectionParam);

        if (sameChannelPrevNode != null) {
            if (VfxContext.VERBOSE) {
                Log.w("Vfx", "Previously connected node is replaced (" + sameChannelPrevNode + ").");
            }
        }

        nextNodes.put(nextNode.toString(), nextNode);

        return sameChannelPrevNode;
    }

    protected abstract void onRelease();

    public void release() {
        // onRelease runs before finish, so subclass cleanup happens even in the middle of a pass;
        // clearing the context lets createAll create the node again.
        onRelease();

        if (state != NodeState.FINISHED) {
            finish();
        }

        context = null;
    }

    public void releaseAll() {
        // A null context marks a node that is already released, which also stops releaseAll from
        // visiting shared nodes twice.
        if (context != null) {
            release();
            releaseNextNodes();
        }
    }

    /**
     * Disconnects connected next node.
     * @param nextNode node connected by {@link VfxNode#putNextNode}.
     * @param portNumber port number of next node to disconnect.
     * @param channelNumber channel number of next node to disconnect.
     */
    public void removeNextNode(VfxNode nextNode, int portNumber, int channelNumber) {
        VfxNode node = nextNodes.get(nextNode.toString());

        if (node != null && nextNode == node || !VfxContext.VERBOSE) {
            node.removeConnection(this, portNumber, channelNumber);
            // The next node stays in nextNodes while it still has other channels from this node.
            if (node.countConnectionsFrom(this) == 0) {
                nextNodes.remove(nextNode.toString());
            }
        } else {
            if (VfxContext.VERBOSE) {
                Log.w("Vfx", "Cannot find next node (" + nextNode + ").");
            }
        }
    }

    /**
     * Swaps in the new output sprite and returns the old one without releasing it.
     */
    protected VfxSprite replaceSprite(VfxSprite sprite) {
        final VfxSprite prevSprite = this.sprite;
        this.sprite = sprite;
        return prevSprite;
    }
}
