package com.rennonix.gamegift;

/**
 * Holds manifest-level constants in nested classes.
 */
public final class Manifest {
}
