package com.navercorp.nid.nelo.domain.repository;

/**
 * Marker type with no members; implementations add their own operations.
 */
public interface NeloRepository {
}
