package healthcheckapi

import retrofit2.Response
import retrofit2.http.GET

/**
 * Health endpoint of the subscription backend.
 */
interface HealthCheckAPI {
    @GET("/health")
    suspend fun healthCheck(): Response<Unit>
}
