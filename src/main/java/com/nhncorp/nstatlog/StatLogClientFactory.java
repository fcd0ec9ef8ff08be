/*
 * Builds one ClientInfo from the context and app name and one shared thread pool, then hands both
 * to every AceClient it creates. All clients from one factory therefore queue their requests on
 * the same pool. Calling shutdownThreadPool affects every client made by this factory.
 */
package com.nhncorp.nstatlog;

import android.content.Context;

import com.nhncorp.nstatlog.ace.AceClient;
import com.nhncorp.nstatlog.ace.ParamRepository;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StatLogClientFactory {

    private static final int DEFAULT_CORE_POOL_SIZE = 2;
    private static final int DEFAULT_WORK_QUEUE_SIZE = 4;
    
    private Context context;
    private ClientInfo clientInfo;
    private ExecutorService executor;
    
    public StatLogClientFactory(Context context, String appName) {
        this.context = context;
        this.clientInfo = new ClientInfo(appName, context);
        executor = createExecutionPool();
    }
    
    /**
     * Fixed pool of 2 threads with a queue capped at 4. With both threads busy and 4 tasks queued,
     * a seventh submission evicts the oldest queued task. Once the pool is shut down,
     * DiscardOldestPolicy drops new tasks silently instead of throwing.
     */
    protected ThreadPoolExecutor createExecutionPool() {
        RejectedExecutionHandler handler = new  ThreadPoolExecutor.DiscardOldestPolicy();
        BlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(DEFAULT_WORK_QUEUE_SIZE);
        return new ThreadPoolExecutor(DEFAULT_CORE_POOL_SIZE, DEFAULT_CORE_POOL_SIZE, 0, TimeUnit.SECONDS, queue, handler);
    }
    
    /**
     * Login cookie sending defaults to on in this overload.
     */
    public AceClient createAceClient(String aceHost, ParamRepository paramReposiory) {
        return new AceClient(context, aceHost, clientInfo, executor, true);
    }
    
    public AceClient createAceClient(String aceHost, ParamRepository paramReposiory, boolean useLoginCookie) {
        return new AceClient(context, aceHost, clientInfo, executor, useLoginCookie);
    }
    
    public AceClient createAceClient(String aceHost) {
        return new AceClient(context, aceHost, clientInfo, executor, true);
    }
    
    public AceClient createAceClient(String aceHost, boolean useLoginCookie) {
        return new AceClient(context, aceHost, clientInfo, executor, useLoginCookie);
    }
    
    /**
     * Stops new tasks but lets queued ones finish. Later requests from any client of this factory
     * are silently dropped.
     */
    public void shutdownThreadPool() {
        executor.shutdown();
    }
    
    public ExecutorService getExecutor() {
        return executor;
    }
}
