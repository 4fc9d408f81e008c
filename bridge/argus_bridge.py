"""Python side of argus.bridge: reads one JSON request per line from stdin and writes one JSON
reply line per request to stdout, carrying the request's id. Classes are instantiated into
sessions kept by id, so later method calls on a session reach the same object."""
import importlib
import json
import os
import sys
import uuid

sessions = {}


def resolve(value):
    # {"__session__": id} stands for the object kept under that session id.
    if isinstance(value, dict) and list(value) == ["__session__"]:
        return sessions[value["__session__"]]
    return value


def call(fn, args, kwargs):
    return fn(*[resolve(a) for a in args], **{k: resolve(v) for k, v in kwargs.items()})


def handle(req):
    if "session" in req:
        method = getattr(sessions[req["session"]], req["method"])
        return {"result": call(method, req.get("args", []), req.get("kwargs", {}))}
    module = importlib.import_module(req["module"])
    if req.get("store"):
        session = str(uuid.uuid4())
        sessions[session] = call(getattr(module, req["class"]),
                                 req.get("init_args", []), req.get("init_kwargs", {}))
        return {"session": session}
    return {"result": call(getattr(module, req["method"]), req.get("args", []), req.get("kwargs", {}))}


def main():
    # Replies go to a copy of the real stdout; what called code prints goes to stderr.
    out = os.fdopen(os.dup(1), "w")
    os.dup2(2, 1)
    sys.stdout = sys.stderr
    for line in sys.stdin:
        if not line.strip():
            continue
        req = {}
        try:
            req = json.loads(line)
            reply = json.dumps({"id": req["id"], **handle(req)}, allow_nan=False)
        except Exception as e:
            reply = json.dumps({"id": req.get("id") if isinstance(req, dict) else None,
                                "error": f"{type(e).__name__}: {e}"})
        out.write(reply + "\n")
        out.flush()


if __name__ == "__main__":
    main()
