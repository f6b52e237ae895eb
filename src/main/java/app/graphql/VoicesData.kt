package app.graphql

import api.OperationData

data class VoicesData(val voices: List<Voice>) : OperationData {
    /**
     * toString prints the schema field name voices; the list items are untyped.
     */
    override fun toString() = "Data(voices=$voices)"
}
