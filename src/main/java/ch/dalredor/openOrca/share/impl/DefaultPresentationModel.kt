/*
 * Holds a presentation model's properties by name in one map, built at construction, which serves
 * lookups, counts and the list of properties.
 */
package ch.dalredor.openOrca.share.impl

import ch.dalredor.openOrca.share.ModelId
import ch.dalredor.openOrca.share.ModelType
import ch.dalredor.openOrca.share.PresentationModel
import ch.dalredor.openOrca.share.Property
import ch.dalredor.openOrca.share.PropertyName

class DefaultPresentationModel(
    override val id: ModelId,
    override val type: ModelType,
    properties: Sequence<Property>,
    override val clientOnly: Boolean = false
) : PresentationModel {

    /**
     * The sequence is read once here. If two properties share a name, the later one is kept.
     */
    private val propertiesByName = properties.associateBy { it.name }

    override val properties: Sequence<Property>
        get() = propertiesByName.values.asSequence()

    override fun getPropertiesArray() = propertiesByName.values.toTypedArray()

    /**
     * An unknown name throws NoSuchElementException, so call hasProperty first when the name may
     * be missing.
     */
    override fun get(propertyName: PropertyName) =
        propertiesByName[propertyName] ?: throw NoSuchElementException("Model '$id' has no property '$propertyName'")

    override fun propertyCount() = propertiesByName.size

    override fun hasProperty(name: PropertyName) = name in propertiesByName
}
