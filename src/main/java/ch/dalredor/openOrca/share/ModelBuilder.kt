/*
 * Produces the create-model command for a source, using the default apply policy unless another is
 * given.
 */
package ch.dalredor.openOrca.share

interface ModelBuilder {
    fun build(source: Source, policy: ApplyPolicy = ApplyPolicy.DEFAULT): CreateModelCommandData
}
