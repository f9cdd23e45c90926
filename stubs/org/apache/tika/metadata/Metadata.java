// Stand-in for Apache Tika's metadata (a marker here).
package org.apache.tika.metadata;

public final class Metadata {
}
