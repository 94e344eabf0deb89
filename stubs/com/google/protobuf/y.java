package com.google.protobuf;

/**
 * Stand-in for protobuf's MapFieldSchema under its R8-shortened name y: the schema for the map
 * fields of messages, one for the full runtime and one for the lite one. The served
 * protobuf-javalite has it only as a package-private interface; the copies only name the type.
 */
public interface y {
}
