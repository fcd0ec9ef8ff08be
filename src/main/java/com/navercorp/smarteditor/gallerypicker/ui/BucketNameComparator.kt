/*
 * Orders buckets by comparing their names with compareValues, returning negative, zero or
 * positive.
 */
package com.navercorp.smarteditor.gallerypicker.ui

import com.navercorp.smarteditor.gallerypicker.loader.model.Bucket

internal class BucketNameComparator : Comparator<Bucket> {

    override fun compare(o1: Bucket, o2: Bucket): Int {
        return compareValues(o1.name, o2.name)
    }

}
