package ch.dalredor.openOrca.share

interface PresentationModel {
    fun getId(): ModelId
    fun getType(): ModelType
    fun getClientOnly(): Boolean
    fun getPropertiesArray(): Array<Property>
    fun getProperties(): Sequence<Property>
    operator fun get(propertyName: PropertyName): Property
    /**
     * Lets callers check size or presence without iterating the properties.
     */
    fun propertyCount(): Int
    fun hasProperty(name: PropertyName): Boolean
}
