// Stand-in for Customer.io's data-centre region (not served).
package region

enum class Region { US, EU }
