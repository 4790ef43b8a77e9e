#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the library aars that copy-dependencies put in
# target/aars, puts their classes into target/classes, makes R and the resource package with Debian's
# aapt, one R class per library with its own symbols, and builds the native-lib stand-in when present.
# Usage: prepare.sh <target dir> <java home>
set -euo pipefail
target=$1
java_home=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
gen=$target/generated-sources/aapt
out=$target/aapt
mkdir -p "$target/classes" "$gen" "$out"

res_args=()
packages=()
for aar in "$aars"/*/*.aar; do
    dir=${aar%.aar}
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'module-info.class' 'META-INF/versions/*' 'META-INF/MANIFEST.MF' -d "$target/classes" >/dev/null
    done
    if [ -d "$dir/res" ]; then
        # aapt v1 can't read these aapt2-era forms
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
            -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
        find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)|$dir/R.txt")
    fi
done

assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --custom-package com.evdador.timemanager \
    --output-text-symbols "$out" -F "$out/resources.ap_"
cp "$base/src/main/AndroidManifest.xml" "$out/AndroidManifest.xml"

# Each library's R: the symbols of its own R.txt, with the ids aapt gave them above.
for entry in "${packages[@]}"; do
    pkg=${entry%%|*}
    txt=${entry#*|}
    [ "$pkg" = com.evdador.timemanager ] && continue
    mkdir -p "$gen/${pkg//.//}"
    awk -v pkg="$pkg" '
        NR == FNR { line[$2 " " $3] = $0; next }
        ($2 " " $3) in line {
            if (seen[$2 " " $3]++) next
            l = line[$2 " " $3]
            value = substr(l, index(l, " " $3 " ") + length($3) + 2)
            body[$2] = body[$2] "        public static final " $1 " " $3 " = " value ";\n"
        }
        END {
            printf "package %s;\n\npublic final class R {\n", pkg
            for (t in body) printf "    public static final class %s {\n%s    }\n", t, body[t]
            print "}"
        }' "$out/R.txt" "$txt" > "$gen/${pkg//.//}/R.java"
done

# The native-lib stand-in (stubs/native), loaded by utils/NdkUtils.kt through java.library.path.
if [ -d "$base/stubs/native" ]; then
    mkdir -p "$target/native"
    gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
        -o "$target/native/libnative-lib.so" "$base"/stubs/native/*.c
fi
