(ns argus.core-test
  (:require [clojure.test :refer [deftest is]])
  (:import (java.util.concurrent TimeUnit)))

;; -main shuts down the agent pool, so it runs in a JVM of its own, as the README starts it.
(deftest main-starts-and-exits-promptly
  (let [java (str (System/getProperty "java.home") "/bin/java")
        proc (.start (ProcessBuilder. [java "-cp" (System/getProperty "java.class.path")
                                       "clojure.main" "-m" "argus.core"]))]
    (is (.waitFor proc 30 TimeUnit/SECONDS))
    (is (= "ARGUS bridge started for module argus\n" (slurp (.getInputStream proc))))
    (is (= 0 (.exitValue proc)))))
