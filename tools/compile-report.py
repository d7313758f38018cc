#!/usr/bin/env python3
"""Compiles every file of src/main/java (with stubs/ and the generated R) and lists the errors per file,
without failing. Kotlin first (kotlinc sees all the Java sources), then javac with the Kotlin classes.

  tools/compile-report.py [--build-dir DIR] [--only PATH_PREFIX ...]
      prints each file with errors and its messages; DIR/report/summary.txt keeps the list.
  tools/compile-report.py --fixpoint
      drops the failing files until the rest compiles, then writes that list into pom.xml
      between the NOT-COMPILING markers.
The first run of a build dir runs `mvn generate-sources` there (AARs, aapt, R) and resolves the class path.
"""
import argparse, os, re, subprocess, sys
from collections import defaultdict

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src", "main", "java")
STUBS = os.path.join(ROOT, "stubs")
KOTLIN = "2.2.21"
ERR = re.compile(r"^(?:e: )?(?:file://)?([^:\s]+\.(?:kt|java)):(\d+)(?::(\d+))?:? (?:error: )?(.*)$")


def run(cmd, **kw):
    kw.setdefault("cwd", ROOT)
    return subprocess.run(cmd, capture_output=True, text=True, **kw)


def mvn(build, *args):
    r = run(["mvn", "-B", "-q", f"-DbuildDir={build}", *args], cwd=ROOT)
    if r.returncode:
        sys.exit(f"mvn {' '.join(args)} failed:\n{r.stdout[-4000:]}{r.stderr[-2000:]}")


def classpath(build):
    cp_file = os.path.join(build, "report", "cp.txt")
    kc_file = os.path.join(build, "report", "kotlinc-cp.txt")
    stale = not os.path.exists(cp_file) or os.path.getmtime(cp_file) < os.path.getmtime(os.path.join(ROOT, "pom.xml"))
    if not os.path.exists(kc_file) or stale:
        os.makedirs(os.path.dirname(cp_file), exist_ok=True)
        mvn(build, "generate-sources", "dependency:build-classpath", "-Dmdep.includeScope=compile", f"-Dmdep.outputFile={cp_file}")
        pom = os.path.join(build, "report", "kotlinc-pom.xml")
        with open(pom, "w") as f:
            f.write(f"""<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kotlinc</artifactId>
<version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>
<artifactId>kotlin-compiler-embeddable</artifactId><version>{KOTLIN}</version></dependency></dependencies></project>""")
        r = run(["mvn", "-B", "-q", "-f", pom, "dependency:build-classpath", f"-Dmdep.outputFile={kc_file}"])
        if r.returncode:
            sys.exit(r.stdout[-3000:])
    else:
        mvn(build, "generate-sources")
    cp = [p for p in open(cp_file).read().strip().split(":") if p.endswith(".jar")]
    return cp + [os.path.join(build, "classes")], open(kc_file).read().strip()


def files_of(root, exts):
    out = []
    for d, _, fs in os.walk(root):
        out += [os.path.join(d, f) for f in fs if f.endswith(exts)]
    return sorted(out)


def parse(output, errors):
    for line in output.splitlines():
        m = ERR.match(line)
        if m and ("error" in line or line.startswith("e: ")):
            current = os.path.realpath(os.path.join(ROOT, m.group(1)))
            errors[current].append(f"{m.group(2)}: {m.group(4)}")


def compile_once(build, included, cp, kcp):
    out = os.path.join(build, "report")
    rdir = os.path.join(build, "generated-sources", "r")
    stub_files = files_of(STUBS, (".java", ".kt"))
    r_files = files_of(rdir, (".java",))
    errors = defaultdict(list)
    kt = [f for f in included if f.endswith(".kt")] + [f for f in stub_files if f.endswith(".kt")]
    kout = os.path.join(out, "kclasses")
    run(["rm", "-rf", kout])
    os.makedirs(kout)
    if kt:
        args = os.path.join(out, "kotlinc.args")
        with open(args, "w") as f:
            f.write("\n".join(["-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn",
                               "-Xnullability-annotations=@android.annotation:warn",
                               "-cp", ":".join(cp), "-d", kout] + included + stub_files + r_files))
        r = run(["java", "-Xmx3g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler", "@" + args])
        parse(r.stdout + r.stderr, errors)
        if r.returncode and not errors:
            print(r.stdout[-3000:], r.stderr[-3000:])
    java = [f for f in included if f.endswith(".java")] + [f for f in stub_files if f.endswith(".java")] + r_files
    jout = os.path.join(out, "jclasses")
    run(["rm", "-rf", jout])
    os.makedirs(jout)
    args = os.path.join(out, "javac.args")
    with open(args, "w") as f:
        f.write("\n".join(["-nowarn", "-proc:none", "-encoding", "UTF-8", "-Xmaxerrs", "100000",
                           "-XDshould-stop.ifError=FLOW", "--release", "17",
                           "-cp", ":".join([kout] + cp), "-d", jout] + java))
    r = run(["javac", "@" + args])
    parse(r.stdout + r.stderr, errors)
    return errors


def write_pom(excluded):
    pom = os.path.join(ROOT, "pom.xml")
    s = open(pom).read()
    start = s.index("<!-- NOT-COMPILING-START")
    start = s.index("-->", start) + 3
    end = s.index("<!-- NOT-COMPILING-END")
    indent = " " * 20
    body = "".join(f"\n{indent}<exclude>{os.path.relpath(f, SRC)}</exclude>" for f in sorted(excluded))
    s = s[:start] + body + "\n" + indent + s[end:]
    open(pom, "w").write(s)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--build-dir", default=os.path.join(ROOT, "target", "all"))
    ap.add_argument("--only", nargs="*", default=[], help="print only files under these paths")
    ap.add_argument("--fixpoint", action="store_true")
    a = ap.parse_args()
    build = os.path.abspath(a.build_dir)
    cp, kcp = classpath(build)
    every = files_of(SRC, (".java", ".kt"))
    excluded = set()
    while True:
        errors = compile_once(build, [f for f in every if f not in excluded], cp, kcp)
        stub_errors = {f: e for f, e in errors.items() if not f.startswith(SRC)}
        own = {f for f in errors if f.startswith(SRC)}
        if not a.fixpoint or stub_errors or not own:
            break
        excluded |= own
        print(f"fixpoint: {len(excluded)} of {len(every)} files left out", flush=True)
    if a.fixpoint and not stub_errors:
        write_pom(excluded)
        print(f"pom.xml: {len(excluded)} of {len(every)} files on the not-compiling list")
    summary = os.path.join(build, "report", "summary.txt")
    with open(summary, "w") as s:
        for f in sorted(errors):
            rel = os.path.relpath(f, ROOT)
            s.write(f"{rel}\t{len(errors[f])}\n")
            if not a.only or any(rel.startswith(p) or os.path.relpath(f, SRC).startswith(p) for p in a.only):
                print(f"== {rel} ({len(errors[f])} errors)")
                for e in errors[f][:60]:
                    print("   " + e)
    print(f"{len(errors)} files with errors ({sum(map(len, errors.values()))} errors); list: {summary}")


if __name__ == "__main__":
    main()
