package com.naver.android.ndrive.ui.widget.AsymmetricGridView;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Stack;

/**
 * Pool of reusable objects
 */
class ObjectPool<T> implements Parcelable {

    ObjectFactory<T> factory;
    Stack<T> stack = new Stack<>();
    Stats stats;

    /** Construct the pool without a factory */
    /*package*/ObjectPool() {
        stats = new Stats();
    }

    /** Construct the pool with given factory */
    /*package*/ObjectPool(ObjectFactory<T> factory) {
        this.factory = factory;
        stats = new Stats();
    }

    void reset() {
        stats = new Stats();
        stack.clear();
    }

    /** Get an instance from the pool, creating it if the pool is empty */
    /*package*/T acquire() {
        if (!stack.isEmpty()) {
            stats.hits++;
            // The size counter tracks pushes minus pops, so it matches stack.size() only as long
            // as the stack is changed through acquire, release and reset.
            stats.size--;
            return stack.pop();
        } else {
            stats.misses++;

            // With no factory the pool returns null on an empty stack, and the miss is still
            // counted while created is not.
            T t = factory != null ? factory.createObject() : null;
            if (t != null) {
                stats.created++;
            }

            return t;
        }
    }

    /** Restore an instance back to the pool */
    /*package*/void release(T object) {
        // Nothing guards against releasing the same object twice, which would let two callers
        // acquire it at once.
        stack.push(object);
        stats.size++;
    }

    String describeStats(String tag) {
        return stats.format(tag);
    }

//region Parcelable Implementation

    /**
     * ObjectPool state is not persisted,
     * nothing is written to the Parcel
     */
    @Override public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written to the Parcel, so a pool rebuilt from a Parcel starts empty and has no
     * factory.
     */
    @Override public void writeToParcel(@NonNull Parcel dest, int flags) {

    }

    public ObjectPool(Parcel in) {
        stats = new Stats();
    }

    public static final Creator<ObjectPool> CREATOR = new Creator<ObjectPool>() {
        @Override
        public ObjectPool createFromParcel(@NonNull Parcel source) {
            return new ObjectPool(source);
        }

        @NonNull
        @Override
        public ObjectPool[] newArray(int size) {
            return new ObjectPool[size];
        }
    };

//endregion

    static class Stats {
        int size = 0;
        int hits = 0;
        int misses = 0;
        int created = 0;

        String format(String title) {
            return String.format("%s: size %d, hits %d, misses %d, created %d", title, size, hits,
                    misses, created);
        }
    }
}
