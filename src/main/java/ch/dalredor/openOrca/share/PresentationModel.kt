/*
 * A model with an id, a type, a client-only flag and named properties, readable as an array, as a
 * sequence or by name.
 */
package ch.dalredor.openOrca.share

interface PresentationModel {
    val id: ModelId
    val type: ModelType
    val clientOnly: Boolean
    fun getPropertiesArray(): Array<Property>
    val properties: Sequence<Property>
    operator fun get(propertyName: PropertyName): Property
    fun propertyCount(): Int
    fun hasProperty(name: PropertyName): Boolean
}
