package cz.jalmevel.cityguide

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.SandboxManager
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.internal.bytecode.Sandbox
import stubserver.StubServer
import java.lang.reflect.Method

/**
 * Robolectric as the app's host, closer to how Android starts an app: every test runs in a new
 * process of its own (a new sandbox, so no static state of the app or its libraries is left from
 * the test before), and the manifest's content providers (WorkManager's initializer) are created
 * before Application.onCreate. The stub server (package stubserver) is outside the device: one
 * for all tests, started before the first App and back to its demo content for each test.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("stubserver").build()

    private var sandboxFor: FrameworkMethod? = null

    override fun getSandbox(method: FrameworkMethod): AndroidSandbox {
        if (method === sandboxFor) return super.getSandbox(method)
        sandboxFor = method
        val manager = RobolectricTestRunner::class.java.getDeclaredField("sandboxManager")
            .apply { isAccessible = true }.get(this) as SandboxManager
        @Suppress("UNCHECKED_CAST")
        val sandboxes = SandboxManager::class.java.getDeclaredField("sandboxesByKey")
            .apply { isAccessible = true }.get(manager) as MutableMap<Any, AndroidSandbox>
        synchronized(manager) {
            sandboxes.values.forEach { it.shutdown() }
            sandboxes.clear()
        }
        return super.getSandbox(method)
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        StubServer.start()
        StubServer.reset()
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
