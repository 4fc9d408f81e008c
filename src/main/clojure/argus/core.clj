(ns argus.core
  (:require [argus.bridge :as bridge]))

(defn -main [& _args]
  (let [b (bridge/make-bridge)]
    (println "ARGUS bridge started for module" (:module b))
    (bridge/close-bridge b)
    ;; Ends the future pool that ran the bridge's reader, so the JVM exits now.
    (shutdown-agents)))
