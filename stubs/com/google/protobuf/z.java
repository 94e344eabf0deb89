package com.google.protobuf;

/**
 * Stand-in for protobuf's MapFieldSchemaLite under its R8-shortened name z: the map-field schema of
 * the lite runtime (see y).
 */
public class z implements y {
}
